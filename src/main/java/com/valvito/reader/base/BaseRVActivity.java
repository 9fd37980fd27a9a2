/*
 * Base for activities built around one list. A subclass calls initAdapter from its hooks;
 * initAdapter finds the list, builds the adapter by reflection and wires refresh and row taps back
 * to this activity. The adapter class needs a public constructor that takes a Context, or
 * initAdapter throws IllegalStateException wrapping the reflection error.
 */
package com.valvito.reader.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.valvito.reader.R;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * An activity around one list (R.id.recyclerview) whose adapter initAdapter builds.
 */
public abstract class BaseRVActivity<T> extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T> mAdapter;

    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable, boolean loadMore) {
        // Looked up here instead of bound, so initAdapter must run after setContentView, that is
        // from initViews or later.
        mRecyclerView = findViewById(R.id.recyclerview);
        try {
            mAdapter = clazz.getConstructor(android.content.Context.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // When refreshable is false, null leaves the list without a refresh listener.
        mRecyclerView.setRefreshListener(refreshable ? this : null);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing by default; subclasses with a refreshable list override it.
     */
    @Override
    public void onRefresh() {
    }
}
