/*
 * Binds recommendation details into a RecyclerView, using one layout for every item and a display
 * type fixed at construction. onCreateViewHolder inflates that layout and the holder looks its
 * child views up once; onBindViewHolder then fills name, cover, intro, author and category from
 * the detail at the bound position, converting text through StringConverter when the simple-font
 * setting is off. Each bind also sets a click listener that opens the book detail screen for that
 * detail, and the item count is the size of the list handed in.
 */
package com.valvito.reader.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvito.reader.R;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.StringConverter;
import com.oneway.easyadapter.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/** 首页子列表 Adapter */
public class SubRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its own list; getItemCount and binding both read it, so
     * adding or removing items changes what the RecyclerView is told.
     */
    private List<HomePageBean.RecommendDetail> details = new ArrayList<>();
    private Context context;
    private int layoutResId;
    private LayoutInflater inflater;
    /**
     * 2, 4 and 5 show the title, 3 shows the category name with a position-based background; other
     * values leave the name view as the layout has it.
     */
    private int displayType;

    public SubRecyclerViewAdapter(Context context,int layoutResId,List<HomePageBean.RecommendDetail> details,int dt) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.details = details;
        this.displayType = dt;
        // Created once from the constructor's context so every onCreateViewHolder reuses it.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent is
        // still passed so the layout's own layout params are applied.
        View view = inflater.inflate(layoutResId,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HomePageBean.RecommendDetail detail = details.get(position);
        // 非简体字体时转换显示文字
        if(displayType==2 || displayType==4 || displayType==5){
            String title = detail.title;
            if (!AppUtils.isSimpleFont() && title!= null) {
                title = StringConverter.convert(title);
            }
            viewHolder.nameView.setText(title);
        }
        else if(displayType==3){
            String cateName = detail.cateName;
            if (!AppUtils.isSimpleFont() && cateName!= null) {
                cateName = StringConverter.convert(cateName);
            }
            viewHolder.nameView.setText(cateName);
            // Only positions 1 to 5 are given a background here; position 0 and positions past 5
            // get none, so a recycled view drops the one it had.
            if(position==1)
                viewHolder.nameView.setBackgroundResource(R.drawable.homepage_category_txt_background_1);
            else if(position==2)
                viewHolder.nameView.setBackgroundResource(R.drawable.homepage_category_txt_background_2);
            else if(position==3)
                viewHolder.nameView.setBackgroundResource(R.drawable.homepage_category_txt_background_3);
            else if(position==4)
                viewHolder.nameView.setBackgroundResource(R.drawable.homepage_category_txt_background_4);
            else if(position==5)
                viewHolder.nameView.setBackgroundResource(R.drawable.homepage_category_txt_background_5);
            else
                viewHolder.nameView.setBackgroundResource(0);
        }
        if(viewHolder.coverView != null) {
            // Unlike the list-view adapter there are no type-5 icons: a non-empty URL loads
            // through Glide with a placeholder and rounded corners, then a resource id, then the
            // default cover, so every bind sets some image.
            if(!TextUtils.isEmpty(detail.cover)){
                Glide.with(context).load(detail.cover)
                        .placeholder(R.drawable.cover_default)
                        .transform(new GlideRoundTransform(context))
                        .into(viewHolder.coverView);
            } else if(detail.coverResId!=0){
                viewHolder.coverView.setImageResource(detail.coverResId);
            } else {
                viewHolder.coverView.setImageResource(R.drawable.cover_default);
            }
        }
        if(viewHolder.introView!=null) {
            String shortIntro = detail.shortIntro;
            if (!AppUtils.isSimpleFont() && shortIntro!=null) {
                shortIntro = StringConverter.convert(shortIntro);
            }
            viewHolder.introView.setText(shortIntro);
        }
        if(viewHolder.authorView!=null) {
            String author = detail.author;
            if (!AppUtils.isSimpleFont() && author!=null) {
                author = StringConverter.convert(author);
            }
            viewHolder.authorView.setText(author);
        }
        if(viewHolder.categoryView!=null){
            String category = detail.cateName;
            if (!AppUtils.isSimpleFont() && category!=null) {
                category = StringConverter.convert(category);
            }
            viewHolder.categoryView.setText(category);
        }
        // A new listener is set on each bind; it passes the detail at the bound position, with
        // this adapter's context, to FanwenBookDetailActivity.start.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageBean.RecommendDetail detail = details.get(position);
                FanwenBookDetailActivity.start(context, detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks each child view up once at creation; any may be null when the layout lacks its id,
     * which the bind checks for every view but nameView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverView;
        public TextView nameView;
        public TextView introView;
        public TextView categoryView;
        public TextView authorView;
        ViewHolder(View view){
            super(view);
            coverView = view.findViewById(R.id.homepage_recommend_cover);
            nameView = view.findViewById(R.id.homepage_recommend_bookname);
            introView = view.findViewById(R.id.homepage_recommend_shortIntro);
            authorView = view.findViewById(R.id.homepage_recommend_author);
            categoryView = view.findViewById(R.id.homepage_recommend_category);
        }
    }
}
