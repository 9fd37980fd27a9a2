/*
 * Base for paging list fragments. initAdapter builds the adapter and hooks it to this fragment,
 * whose listener methods send pull-to-refresh, the load-more footer and row taps to loadFirstPage,
 * loadMore and onRowClick for subclasses to override. Subclasses keep loadedCount current as pages
 * arrive. onLoadMore compares loadedCount with moreAskedAt so each page start is requested once,
 * and loadFirstPage resets that guard. Overrides of loadFirstPage must call super; otherwise, once
 * loadedCount returns to the old value, the footer asks for nothing.
 */
package com.valvito.reader.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ProgressBar;

import com.valvito.reader.R;
import com.valvito.reader.utils.ToastUtils;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * A fragment around one list (R.id.recyclerview, bound by BaseRVFragment_ViewBinding) and one
 * presenter, which PresenterFieldInjector sets and which is attached before initData and detached
 * with the view. Pull-to-refresh runs loadFirstPage, the "more" footer loadMore, and a row tap
 * onRowClick.
 */
public abstract class BaseRVFragment<P extends BasePresenter, T> extends BaseFragment implements
        RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    protected P mPresenter;
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T> mAdapter;
    /**
     * Items shown so far: the start of the next page.
     */
    protected int loadedCount = 0;
    protected int limit = 10;
    /**
     * loadedCount when the "more" footer last asked: a first page that arrives twice (cached, then
     * fresh) shows the footer twice, and the page after it is asked for once.
     */
    private int moreAskedAt = -1;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView() {
        mPresenter.attachView(this);
    }

    /**
     * Builds the adapter through its (Context) constructor and puts it in the list.
     */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable, boolean loadMore) {
        try {
            // Needs a public (Context) constructor, and any reflection failure becomes
            // IllegalStateException. context is set before the hooks run, so this works from
            // initData or initViews.
            mAdapter = clazz.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(refreshable ? this : null);
        if (loadMore) {
            // The ProgressBar is the footer view; when it comes into view, the adapter calls
            // onLoadMore.
            mAdapter.setMore(new ProgressBar(context), this);
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Example: a page of 10 arrives, loadedCount becomes 10, the footer shows, and loadMore
        // runs with moreAskedAt set to 10. The same page arriving again leaves loadedCount at 10,
        // so nothing is asked. Once the next page raises loadedCount to 20, the footer asks again.
        if (moreAskedAt != loadedCount) {
            moreAskedAt = loadedCount;
            loadMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        onRowClick(position);
    }

    /**
     * The first load, and each pull-to-refresh: the next "more" may ask for any page again.
     */
    public void loadFirstPage() {
        // -1 never equals a count, so the next footer always asks.
        moreAskedAt = -1;
    }

    /**
     * The "more" footer came into view: load the page at loadedCount.
     */
    public void loadMore() {
    }

    public void onRowClick(int position) {
    }

    /**
     * A load failed: the spinner stops and the user is told.
     */
    protected void loadError() {
        if (mRecyclerView != null) {
            // Null-checked because the view binding clears the list when it unbinds.
            mRecyclerView.setRefreshing(false);
        }
        ToastUtils.showToast(getString(R.string.load_error));
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView unbinds the views, so presenter callbacks stop and
        // its subscriptions end while the views still exist.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
