/*
 * Keeps items in mObjects with footer views after them, one position each. Each footer gets its
 * own view type, counted up from Integer.MIN_VALUE, so its stored view can be wrapped directly;
 * items use the subclass's getViewType and OnCreateViewHolder. Binding the "more" footer calls the
 * load-more listener and sets loadingMore. The next addAll clears that flag, and an empty page
 * removes the footer until clear puts it back.
 */
package com.valvito.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items followed by footer views. A "more" footer asks for the next page when it shows.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Footer types are this plus the footer's index, far below the 0 that getViewType gives by
     * default.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View moreView;
    private OnLoadMoreListener loadMoreListener;
    /**
     * True from the load-more call until the next addAll, so the footer does not ask again while a
     * page loads.
     */
    private boolean loadingMore;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void addAll(Collection<? extends T> items) {
        // A page asked for by the "more" footer, or a first page, that brings nothing ends the list.
        if ((loadingMore || mObjects.isEmpty()) && (items == null || items.isEmpty())) {
            stopMore();
        }
        // Any addAll, a refresh's included, ends a pending load, so the footer may ask again the
        // next time it binds.
        loadingMore = false;
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        // A cleared list (a refresh) may load more again.
        if (moreView != null && !footers.contains(moreView)) {
            footers.add(moreView);
        }
        notifyDataSetChanged();
    }

    private void addFooter(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        moreView = null;
        notifyDataSetChanged();
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        // Removing the old footer first means a second setMore leaves one "more" footer, not two;
        // on the first call moreView is null and nothing is removed.
        footers.remove(moreView);
        moreView = view;
        loadMoreListener = listener;
        addFooter(view);
    }

    /**
     * No more pages: the "more" footer goes until the list is cleared.
     */
    public void stopMore() {
        // remove is false when the footer is already gone or was never set, and then nothing
        // redraws.
        if (footers.remove(moreView)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            // With 5 items, position 6 is footer 1 with type FOOTER_TYPE + 1; onCreateViewHolder
            // subtracts FOOTER_TYPE to get index 1 back.
            return FOOTER_TYPE + position - mObjects.size();
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footer = viewType - FOOTER_TYPE;
        if (footer >= 0 && footer < footers.size()) {
            return new BaseViewHolder(footers.get(footer));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Footers hold no data; binding one only matters for the "more" footer.
        if (position >= mObjects.size()) {
            // An empty list is still waiting for its first page, which is not asked twice.
            if (footers.get(position - mObjects.size()) == moreView && !loadingMore && loadMoreListener != null
                    && !mObjects.isEmpty()) {
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }
            return;
        }
        // The listener reads the position at click time, since the one bound here can go stale;
        // NO_POSITION (-1) and footer positions are ignored.
        holder.itemView.setOnClickListener(itemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos >= 0 && pos < mObjects.size()) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
        holder.setData(getItem(position));
    }
}
