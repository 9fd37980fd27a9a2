/*
 * Shows recommended books in a RecyclerView. Each row binds the cover, the title, the author and
 * the short intro, and a tap sends the row's position and book to the listener. The list passed in
 * is kept as is rather than copied, so clear and addAll change the caller's list and then refresh
 * every row.
 */
package com.valvito.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvito.reader.R;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Recommended books under a detail page: cover, title, author and intro; a tap goes to the listener.
 */
public class FanwenRecommendBookListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<FanwenBookDetail> list;
    private final ItemClickListener<Object> listener;

    public FanwenRecommendBookListAdapter(Context context, List<FanwenBookDetail> list, ItemClickListener<Object> listener) {
        this.context = context;
        // The caller's list is stored, not copied. Changes to it from either side are seen by
        // both.
        this.list = list;
        this.listener = listener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<FanwenBookDetail> books) {
        list.addAll(books);
        notifyDataSetChanged();
    }

    public FanwenBookDetail getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final FanwenBookDetail item = list.get(position);
        // Each text is passed through CacheKeys.localize with the adapter's context before it is
        // shown. A missing cover falls back to cover_default.
        holder.holder.setRoundImageUrl(R.id.ivSubCateCover, item.cover, R.drawable.cover_default)
                .setText(R.id.tvSubCateTitle, CacheKeys.localize(item.title, context))
                .setText(R.id.tvSubCateAuthor, CacheKeys.localize(item.author, context))
                .setText(R.id.tvSubCateShort, CacheKeys.localize(item.shortIntro, context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects any moves since
                // binding. It can be -1 while an update is pending. The book itself is the one
                // captured at bind time.
                listener.onItemClick(v, holder.getAdapterPosition(), item);
            }
        });
    }
}
