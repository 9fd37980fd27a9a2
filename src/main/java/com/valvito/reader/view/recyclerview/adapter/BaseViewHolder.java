/*
 * Wraps each row view in a ViewHolderHelper as soon as the holder exists. The second constructor
 * inflates a layout resource in the parent's context, and setData does nothing until a subclass
 * overrides it.
 */
package com.valvito.reader.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a RecyclerArrayAdapter. Subclasses fill the row in setData through holder.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    public ViewHolderHelper holder;

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = new ViewHolderHelper(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // false leaves attaching to the RecyclerView, while the parent still supplies the layout
        // params.
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
