/*
 * Binds category, ranking and book-list entries to item_sub_category_list rows. setData first runs
 * the base holder's setData. It then picks the cover source from the no-image setting and formats
 * the followers and retention line from a string resource. Every text, that line included, goes
 * through CacheKeys.localize.
 */
package com.valvito.reader.ui.easyadapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.manager.Config;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Book rows of a zhuishu category, ranking or book list: cover, title, author, intro, and the
 * followers and retention line.
 */
public class SubCategoryAdapter extends RecyclerArrayAdapter<BooksByCats.BooksBean> {

    @Keep
    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BooksByCats.BooksBean>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(BooksByCats.BooksBean item) {
                super.setData(item);
                // zhuishu covers are paths on its image host.
                if (!Config.getInstance().isNoImageMode() && item.cover != null) {
                    // Here the host is always prepended, unlike RecommendAdapter, so item.cover is
                    // expected to be a path. With no-image mode on or no cover, the default
                    // drawable is set directly.
                    holder.setRoundImageUrl(R.id.ivSubCateCover, "http://statics.zhuishushenqi.com" + item.cover, R.drawable.cover_default);
                } else {
                    holder.setImageResource(R.id.ivSubCateCover, R.drawable.cover_default);
                }
                // A null retentionRatio is shown as "-", while latelyFollower is formatted as it
                // is. For example, 1200 followers and no ratio fill the template with 1200 and
                // "-".
                String msg = getContext().getString(R.string.sub_category_msg, item.latelyFollower,
                        item.retentionRatio == null ? "-" : item.retentionRatio);
                holder.setText(R.id.tvSubCateTitle, CacheKeys.localize(item.title, null))
                        .setText(R.id.tvSubCateAuthor, CacheKeys.localize(item.author, null))
                        .setText(R.id.tvSubCateShort, CacheKeys.localize(item.shortIntro, null))
                        .setText(R.id.tvSubCateMsg, CacheKeys.localize(msg, null));
            }
        };
    }
}
