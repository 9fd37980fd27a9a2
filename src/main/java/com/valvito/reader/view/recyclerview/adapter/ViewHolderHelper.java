/*
 * Looks up a row's child views by id through findViewById and keeps them in a SparseArray. Chained
 * setters then fill in text, image resources and images loaded by Glide with a
 * GlideRoundTransform.
 */
package com.valvito.reader.view.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oneway.easyadapter.glide.GlideRoundTransform;

/**
 * Finds a row's views by id once and sets their text and images.
 */
public class ViewHolderHelper {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderHelper(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is assigned, as in the setters.
        return (V) view;
    }

    public ViewHolderHelper setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int res) {
        ImageView view = getView(viewId);
        view.setImageResource(res);
        return this;
    }

    public ViewHolderHelper setRoundImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        // The load runs asynchronously; the placeholder shows until the image arrives.
        Glide.with(itemView.getContext()).load(url).placeholder(placeholderRes)
                .transform(new GlideRoundTransform(itemView.getContext())).into(view);
        return this;
    }
}
