/*
 * Binds search results to item_sub_category_list rows. setData always shows the default cover
 * drawable and never loads an image. Title, author and intro each go through CacheKeys.localize
 * before they are set.
 */
package com.valvito.reader.ui.easyadapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.SearchDetail;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Search results: cover, title, author and intro of each book found.
 */
public class SearchAdapter extends RecyclerArrayAdapter<SearchDetail.SearchBooks> {

    @Keep
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchDetail.SearchBooks>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(SearchDetail.SearchBooks item) {
                // No cover is read from the item, so every search row shows cover_default whatever
                // the result holds. localize gets the same null second argument for all three
                // fields, as in SubCategoryAdapter.
                holder.setImageResource(R.id.ivSubCateCover, R.drawable.cover_default)
                        .setText(R.id.tvSubCateTitle, CacheKeys.localize(item.title, null))
                        .setText(R.id.tvSubCateAuthor, CacheKeys.localize(item.author, null))
                        .setText(R.id.tvSubCateShort, CacheKeys.localize(item.shortIntro, null));
            }
        };
    }
}
