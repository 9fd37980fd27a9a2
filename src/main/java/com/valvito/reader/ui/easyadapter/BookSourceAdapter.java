/*
 * Binds BookSource items to rows built from the item_book_source layout. The base adapter asks
 * OnCreateViewHolder for a holder, and each holder's setData writes the item's fields into the
 * row's three text views. Only one view type exists, so viewType is never read.
 */
package com.valvito.reader.ui.easyadapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.BookSource;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Rows of the change-of-source list: the source's name, its latest chapter and the search time.
 */
public class BookSourceAdapter extends RecyclerArrayAdapter<BookSource> {

    @Keep
    public BookSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookSource>(parent, R.layout.item_book_source) {
            @Override
            public void setData(BookSource item) {
                holder.setText(R.id.tvSourceName, item.name)
                        .setText(R.id.tvLastChapter, item.lastChapter)
                        .setText(R.id.tvDuringTime, getContext().getString(R.string.book_source_during_time, item.duringTime));
            }
        };
    }
}
