/*
 * Fills a grid of rank entries inside one rank-page section. Each cell shows the entry's name, run
 * through StringConverter when AppUtils.isSimpleFont() is false, and a cover image. When the entry
 * has a cover and the cell layout has a rank_cover view, Glide loads the cover with a placeholder.
 * Otherwise, for type 2 sections only, one of six bundled drawables is picked by cell position.
 * Recycled cells reuse a ViewHolder kept in the view's tag.
 */
package com.valvito.reader.ui.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvito.reader.R;
import com.valvito.reader.bean.RankPageBean;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.StringConverter;

import java.util.ArrayList;
import java.util.List;

public class RankDetailAdapter extends ArrayAdapter<RankPageBean.RankDetail> {

    private int layoutId;
    private Context context;

    /**
     * Section kind passed in by RankPageAdapter, 2 for common sections and 3 for title sections;
     * only 2 turns on the fallback covers in getView.
     */
    private int type;

    private List<RankPageBean.RankDetail> items = new ArrayList<>();

    public RankDetailAdapter(Context context, int textViewResourceId, List<RankPageBean.RankDetail> items, int type) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.layoutId = textViewResourceId;
        this.items = items;
        this.type = type;
    }

    /**
     * Fallback cover drawables indexed by cell position, filled once by the static block below;
     * the array is public and static, so a write from anywhere changes it for every adapter.
     */
    public static int[] defaultCovers = new int[6];

    static {
        int len = 0;
        defaultCovers[len++] = R.drawable.sc_icon_pf;
        defaultCovers[len++] = R.drawable.sc_icon_rg;
        defaultCovers[len++] = R.drawable.sc_icon_sc;
        defaultCovers[len++] = R.drawable.sc_icon_wj;
        defaultCovers[len++] = R.drawable.xinshu;
        defaultCovers[len++] = R.drawable.sc_icon_tj;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Views are inflated and looked up only for a fresh cell; a recycled convertView already
        // carries its holder in the tag. A view can be null when the inflated layout lacks that
        // id, which the null checks below allow for.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rankCover = convertView.findViewById(R.id.rank_cover);
            viewHolder.coverView = convertView.findViewById(R.id.homepage_recommend_cover);
            viewHolder.nameView = convertView.findViewById(R.id.homepage_recommend_bookname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RankPageBean.RankDetail item = getItem(position);

        if (viewHolder.nameView != null) {

            String rankName = item.rankName;

            if (AppUtils.isSimpleFont() == false && rankName != null) {
                rankName = StringConverter.convert(rankName);
            }

            viewHolder.nameView.setText(rankName);
        }

        if (item != null && item.cover != null && viewHolder.rankCover != null) {

            Glide.with(context)
                    .load(item.cover)
                    .placeholder(R.drawable.avatar_default)
                    .into(viewHolder.rankCover);

        } else if (type == 2) {

            // Positions 0 to 5 get drawables 0 to 5; from position 6 on, coverView is left
            // unchanged.
            if (position < defaultCovers.length) {
                viewHolder.coverView.setImageResource(defaultCovers[position]);
            }

        }

        return convertView;

    }

    private class ViewHolder {
        ImageView rankCover;
        ImageView coverView;
        TextView nameView;
    }

}
