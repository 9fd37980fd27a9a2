/*
 * Shows the top-level categories in a RecyclerView grid. onBindViewHolder fills the name, passed
 * through CacheKeys.localize, and the book count, formatted with category_book_count. A tap on a
 * cell passes the holder's current position and the bound category to the listener.
 */
package com.valvito.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvito.reader.R;
import com.valvito.reader.bean.CategoryList;
import com.valvito.reader.listener.ItemClickListener;
import com.valvito.reader.utils.CacheKeys;

import java.util.List;

/**
 * Grid cells of top-level categories: the name and its book count. The list is kept as given, so
 * the owner refills it and calls notifyDataSetChanged.
 */
public class TopCategoryListAdapter extends RecyclerView.Adapter<TopCategoryListAdapter.CategoryHolder> {

    private final Context context;
    private final List<CategoryList.MaleBean> list;
    private final ItemClickListener<CategoryList.MaleBean> listener;

    public TopCategoryListAdapter(Context context, List<CategoryList.MaleBean> list,
                                  ItemClickListener<CategoryList.MaleBean> listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_top_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        final CategoryList.MaleBean bean = list.get(position);
        holder.name.setText(CacheKeys.localize(bean.name, null));
        // bookCount is the format argument for the category_book_count string resource.
        holder.count.setText(context.getString(R.string.category_book_count, bean.bookCount));
        // The click listener is replaced on every bind, so a recycled holder always reports the
        // category bound to it now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when the tap happens, so it stays right after moves. It
                // can be -1 while an update is pending.
                listener.onItemClick(v, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the name and count views once per holder, so binding does not search the view tree
     * each time.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            count = itemView.findViewById(R.id.tvBookCount);
        }
    }
}
