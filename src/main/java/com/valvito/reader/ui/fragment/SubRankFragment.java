/*
 * Shows the ranked books of one category in a refreshable recycler list with a banner ad. The
 * category id travels through the fragment arguments from newInstance to initData. initViews then
 * builds the adapter and calls loadFirstPage, which asks SubRankPresenter for the list. Results
 * come back through the contract methods showBooksByCat, showError and complete, and tapping a row
 * opens that book's detail screen.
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
import com.valvito.reader.ui.contract.BooksByCatsContract;
import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.presenter.SubRankPresenter;
import com.valvito.reader.ui.easyadapter.SubCategoryAdapter;

public class SubRankFragment extends BaseRVFragment<SubRankPresenter, BooksByCats.BooksBean> implements BooksByCatsContract.BooksByCatsView {

    private String categoryId;

    @BindView(R.id.adView)
    AdView mAdView;

    public static SubRankFragment newInstance(String categoryId) {
        SubRankFragment fragment = new SubRankFragment();
        Bundle bundle = new Bundle();
        // The "_id" key must match the one read in initData; a null categoryId is stored and read
        // back as null.
        bundle.putString("_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    public void initData() {
        // Without arguments, as when the fragment is not created through newInstance,
        // getArguments() returns null and this line throws.
        categoryId = getArguments().getString("_id");
    }

    @Override
    public void initViews() {
        initAdapter(SubCategoryAdapter.class, true, false);
        // The first load is started only after initAdapter, because the result lands in showBooksByCat,
        // which writes to mAdapter.
        loadFirstPage();
        loadAd(mAdView);
    }

    @Override
    protected void injectDependencies(AppComponent parentComponent) {
        DaggerFindComponent.builder()
                .appComponent(parentComponent)
                .build().inject(this);
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
        mPresenter.getRankList(categoryId);
    }

    @Override
    public void showBooksByCat(BooksByCats books) {
        // Clearing first makes each result replace the rows rather than append to them, so a
        // refresh does not duplicate books.
        mAdapter.clear();
        mAdapter.addAll(books.books);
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
