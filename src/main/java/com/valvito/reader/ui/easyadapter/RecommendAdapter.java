/*
 * Binds shelf entries to rows of the shared item_sub_category_list layout. The base adapter calls
 * OnCreateViewHolder, and setData fills the cover, the texts and the last chapter for each bound
 * item. The cover is loaded through setRoundImageUrl, with cover_default as its fallback drawable.
 */
package com.valvito.reader.ui.easyadapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * The shelf's rows: cover, title, author, intro and the last chapter.
 */
public class RecommendAdapter extends RecyclerArrayAdapter<Recommend.RecommendBooks> {

    @Keep
    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Recommend.RecommendBooks>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(Recommend.RecommendBooks item) {
                // Zhuishu covers are paths on its image host.
                String cover = item.cover != null && item.cover.startsWith("/")
                        ? "http://statics.zhuishushenqi.com" + item.cover : item.cover;
                // Only a cover that begins with "/" gets the host prefixed, so "/a.jpg" becomes
                // the host plus "/a.jpg". A full URL passes unchanged, and a null cover is passed
                // on as null. Unlike SearchAdapter, none of these texts goes through
                // CacheKeys.localize.
                holder.setRoundImageUrl(R.id.ivSubCateCover, cover, R.drawable.cover_default)
                        .setText(R.id.tvSubCateTitle, item.title)
                        .setText(R.id.tvSubCateAuthor, item.author)
                        .setText(R.id.tvSubCateShort, item.shortIntro)
                        .setText(R.id.tvSubCateMsg, item.lastChapter);
            }
        };
    }
}
