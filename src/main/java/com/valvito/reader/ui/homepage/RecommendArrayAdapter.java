/*
 * Binds recommendation details into rows of a list view, using one layout for every row and a
 * display type fixed at construction. getView reuses a recycled row through a holder stored in its
 * tag, then fills the title or category name, the cover, intro, author and category, passing text
 * through StringConverter when the app is not set to the simple font. Which fields show depends on
 * the display type and on which view ids the layout contains, since absent views are skipped.
 */
package com.valvito.reader.ui.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvito.reader.R;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.StringConverter;
import com.oneway.easyadapter.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendArrayAdapter extends ArrayAdapter<HomePageBean.RecommendDetail> {

    /**
     * The constructor replaces this with its own list; getView reads items from it by position, so
     * it must hold at least as many items as the count the superclass reports.
     */
    private List<HomePageBean.RecommendDetail> details = new ArrayList<>();
    private Context context;
    private int layoutResId;
    /**
     * Chooses the name text and the cover fallback: 2, 4 and 5 show the title, 3 shows the
     * category name with a position-based background, and only 5 gets fixed icons when a detail
     * has no cover; other values leave the name view as the layout has it.
     */
    private int displayType;

    public RecommendArrayAdapter(Context context, int layoutResId, List<HomePageBean.RecommendDetail> details, int dt) {
        super(context,layoutResId,details);
        this.context = context;
        this.layoutResId = layoutResId;
        this.details = details;
        this.displayType = dt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks its views up; a reused row takes the holder from its
        // tag, which holds because every row comes from this adapter's one layout.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(layoutResId,parent,false);
            viewHolder = new ViewHolder();
            // findViewById returns null for an id the layout lacks, which is why the cover, intro,
            // author and category views are null-checked below; the name view is not, so the
            // layout must contain it whenever the display type is 2 to 5.
            viewHolder.coverView = convertView.findViewById(R.id.homepage_recommend_cover);
            viewHolder.nameView = convertView.findViewById(R.id.homepage_recommend_bookname);
            viewHolder.introView = convertView.findViewById(R.id.homepage_recommend_shortIntro);
            viewHolder.authorView = convertView.findViewById(R.id.homepage_recommend_author);
            viewHolder.categoryView = convertView.findViewById(R.id.homepage_recommend_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomePageBean.RecommendDetail detail = details.get(position);

        // 非简体字体时转换显示文字
        if(displayType==2 || displayType==4 || displayType==5){
            String title = detail.title;
            if (!AppUtils.isSimpleFont() && title!=null) {
                title = StringConverter.convert(title);
            }
            viewHolder.nameView.setText(title);
        }
        else if(displayType==3){
            String cateName = detail.cateName;
            if (!AppUtils.isSimpleFont() && cateName!=null) {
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
            // Cover order: a non-empty URL loads through Glide with the default cover as
            // placeholder and rounded corners, then a bundled resource id, then the type-5 icons,
            // then the default cover; for example a type-3 detail with a null cover and coverResId
            // 0 shows cover_default.
            if(!TextUtils.isEmpty(detail.cover)){
                Glide.with(context).load(detail.cover)
                        .placeholder(R.drawable.cover_default)
                        .transform(new GlideRoundTransform(context))
                        .into(viewHolder.coverView);
            } else if(detail.coverResId!=0){
                viewHolder.coverView.setImageResource(detail.coverResId);
            } else if(displayType==5){ // 按位置显示固定图标
                // Only a detail with neither a cover URL nor a resource id reaches these
                // position-based icons.
                if(position==0){
                    viewHolder.coverView.setImageResource(R.drawable.sc_icon_tj);
                }
                else if(position==1){
                    viewHolder.coverView.setImageResource(R.drawable.sc_icon_sc);
                }
                else if(position==2){
                    viewHolder.coverView.setImageResource(R.drawable.sc_icon_pf);
                }
                else if(position==3) {
                    viewHolder.coverView.setImageResource(R.drawable.sc_icon_wj);
                } else if(position==4) {
                    viewHolder.coverView.setImageResource(R.drawable.sc_icon_rg);
                }else if(position==5) {
                    viewHolder.coverView.setImageResource(R.drawable.xinshu);
                }
            } else {
                viewHolder.coverView.setImageResource(R.drawable.cover_default);
            }
        }
        if(viewHolder.introView!=null) {
            // Null text skips the conversion and is passed straight to setText.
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
            // The category view also shows cateName, so in type 3 a layout holding both views
            // shows the same name twice.
            String category = detail.cateName;
            if (!AppUtils.isSimpleFont() && category!=null) {
                category = StringConverter.convert(category);
            }
            viewHolder.categoryView.setText(category);
        }
        return convertView;
    }

    /**
     * Keeps a row's child views so a recycled row is rebound without looking them up again; any of
     * them is null when the layout lacks its id.
     */
    private class ViewHolder{
        ImageView coverView;
        TextView nameView;
        TextView introView;
        TextView categoryView;
        TextView authorView;
    }


}
