/*
 * Pages through the books of one category, chosen by the major and minor names, the gender and the
 * book type. newInstance stores the four strings as arguments, initData copies them into fields,
 * and every request passes them to the presenter with an offset and limit. showCategoryBooks
 * clears on refresh and appends, keeping loadedCount as the next offset. A tap opens the book's
 * detail screen by its _id.
 */
package com.valvito.reader.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.BooksByCats;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.contract.SubCategoryContract;
import com.valvito.reader.ui.easyadapter.SubCategoryAdapter;
import com.valvito.reader.ui.presenter.SubCategoryFragmentPresenter;

/**
 * Paged books of one category, gender and book type (hot, new, reputation, over).
 */
public class SubCategoryFragment extends BaseRVFragment<SubCategoryFragmentPresenter, BooksByCats.BooksBean>
        implements SubCategoryContract.View {

    @BindView(R.id.adView)
    AdView mAdView;

    private String major;
    private String minor;
    private String gender;
    private String type;

    /**
     * Any of these strings may be null; they are stored and passed on unchanged, so the presenter
     * decides what a missing one means.
     */
    public static SubCategoryFragment newInstance(String major, String minor, String gender, String type) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("major", major);
        bundle.putString("minor", minor);
        bundle.putString("gender", gender);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {
        // loadFirstPage and loadMore read these fields, so they hold null until this has run.
        major = getArguments().getString("major");
        minor = getArguments().getString("minor");
        gender = getArguments().getString("gender");
        type = getArguments().getString("type");
    }

    @Override
    public void initViews() {
        initAdapter(SubCategoryAdapter.class, true, true);
        loadFirstPage();
        loadAd(mAdView);
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
        // The first page always asks from offset 0, whatever loadedCount holds. loadedCount is
        // only reset when showCategoryBooks is called with isRefresh true.
        mPresenter.getCategoryList(gender, major, minor, type, 0, limit);
    }

    @Override
    public void loadMore() {
        mPresenter.getCategoryList(gender, major, minor, type, loadedCount, limit);
    }

    @Override
    public void showCategoryBooks(BooksByCats booksByCats, boolean isRefresh) {
        if (isRefresh) {
            loadedCount = 0;
            mAdapter.clear();
        }
        mAdapter.addAll(booksByCats.books);
        // A null books list counts as zero. For example, a page of 20 and then a null page leave
        // loadedCount at 20, so the next loadMore asks from 20 again.
        loadedCount += booksByCats.books == null ? 0 : booksByCats.books.size();
    }

    @Override
    public void showError() {
        loadError();
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRowClick(int position) {
        BookDetailActivity.start(activity, mAdapter.getItem(position)._id);
    }
}
