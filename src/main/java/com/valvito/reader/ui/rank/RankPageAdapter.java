/*
 * Builds the vertical list of rank sections. Each RankItem's rankTypeId picks its holder: 2 for a
 * common section, 3 for a title-list section. Each holder sets the section title and backs a
 * GridView with a new RankDetailAdapter over the item's list. Tapping a cell copies fields into a
 * HomePageBean.RecommendDetail and opens a book-list or category screen. Common sections take the
 * routing fields from the tapped entry. Title sections take sourceType and action from the section
 * itself and always open FanwenCategoryBookListActivity.
 */
package com.valvito.reader.ui.rank;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvito.reader.R;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.RankPageBean;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.ui.activity.FanwenCategoryBookListActivity;
import com.valvito.reader.ui.activity.SubCategoryListActivity;
import com.valvito.reader.ui.activity.ZhuishuCustomBookListActivity;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RankPageAdapter extends RecyclerArrayAdapter<RankPageBean.RankItem> {

    @Keep
    public RankPageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The section's rankTypeId is used directly as the view type, so it must be a value that
        // OnCreateViewHolder handles.
        return getItem(position).rankTypeId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;

        // Only types 2 and 3 produce a holder; any other rankTypeId leaves holder null and returns
        // it.
        switch (viewType) {
            case 2:
                holder = createCommonHolder(parent);
                break;
            case 3:
                holder = createTitleHolder(parent);
                break;
        }

        return holder;
    }

    /**
     * holder create
     */
    private BaseViewHolder createCommonHolder(ViewGroup parent) {
        return new BaseViewHolder(parent, R.layout.item_rankpage_common) {
            @Override
            public void setData(Object object) {
                bindRankItem((RankPageBean.RankItem) object);
            }

            // Runs on every bind, so a recycled holder gets a fresh RankDetailAdapter and click
            // listener for the new item.
            public void bindRankItem(RankPageBean.RankItem rankItem) {

                holder.setText(R.id.homepage_recommend_title, rankItem.title);
                GridView recommendListLayout = holder.getView(R.id.homepage_recommend_list_layout);
                final RankDetailAdapter adapter = new RankDetailAdapter(mContext, R.layout.item_rankpage_common_item, rankItem.list, 2);
                recommendListLayout.setAdapter(adapter);
                // One column per entry keeps the whole list on a single row; six entries give six
                // columns.
                recommendListLayout.setNumColumns(adapter.getCount());
                recommendListLayout.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                        RankPageBean.RankDetail detail = adapter.getItem(position);

                        // rankName fills both cateName and rankName, so the target screen has a
                        // title whichever field it reads.
                        HomePageBean.RecommendDetail rd = new HomePageBean.RecommendDetail();
                        rd.sourceType = detail.sourceType;
                        rd.action = detail.action;
                        rd.catId = detail.catId;
                        rd.cateName = detail.rankName;
                        rd.rankId = detail.rankId;
                        rd.rankName = detail.rankName;

                        // For the BOOK_SOURCE_ZHUISHU source, the "rank_category" action opens
                        // SubCategoryListActivity with the entry's name and gender, and any other
                        // action opens ZhuishuCustomBookListActivity; all other sources open
                        // FanwenCategoryBookListActivity.
                        if (Recommend.BOOK_SOURCE_ZHUISHU.equals(detail.sourceType)) {
                            if ("rank_category".equals(detail.action)) {
                                SubCategoryListActivity.start(mContext, detail.rankName, detail.gender);
                            } else {
                                ZhuishuCustomBookListActivity.start(mContext, rd);
                            }
                        } else {
                            FanwenCategoryBookListActivity.start(mContext, rd);
                        }

                    }
                });

            }
        };
    }

    private BaseViewHolder createTitleHolder(ViewGroup parent) {
        return new BaseViewHolder(parent, R.layout.item_rankpage_title_list) {
            @Override
            public void setData(Object object) {
                bindRankItem((RankPageBean.RankItem) object);
            }

            public void bindRankItem(final RankPageBean.RankItem rankItem) {

                holder.setText(R.id.homepage_recommend_title, rankItem.title);
                GridView recommendListLayout = holder.getView(R.id.homepage_recommend_list_layout);
                // Unlike the common holder, this one makes no setNumColumns call, so the column
                // count is not set from the item count.
                final RankDetailAdapter adapter = new RankDetailAdapter(mContext, R.layout.item_rankpage_title_list_item,
                        rankItem.list, 3);
                recommendListLayout.setAdapter(adapter);
                recommendListLayout.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {

                        // Source type and action come from the section, not the tapped entry, and
                        // catId is left unset.
                        HomePageBean.RecommendDetail rd = new HomePageBean.RecommendDetail();
                        rd.sourceType = rankItem.sourceType;
                        rd.action = rankItem.action;

                        RankPageBean.RankDetail detail = adapter.getItem(position);

                        rd.cateName = detail.rankName;
                        rd.rankId = detail.rankId;
                        rd.rankName = detail.rankName;

                        FanwenCategoryBookListActivity.start(mContext, rd);
                    }
                });

            }
        };
    }
}
