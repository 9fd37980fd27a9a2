/*
 * Shows the hot-search books page by page. initViews sets up the adapter, requests the first page
 * and loads the ad; loadFirstPage asks the presenter from offset 0 and loadMore from loadedCount.
 * showBooksByCats clears on refresh and appends otherwise, adding each page's size to loadedCount.
 * A tap converts the book with FanwenCategoryListFragment.toDetail before opening the detail
 * screen.
 */
package com.valvito.reader.ui.fragment;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.FanwenBooksByCats;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.contract.FanwenBooksByCatsContract;
import com.valvito.reader.ui.homepage.HomePageSummaryListAdapter;
import com.valvito.reader.ui.presenter.HotSearchPresenter;

/**
 * Paged list of the hot-search books; a tap opens the book.
 */
public class HotSearchFragment extends BaseRVFragment<HotSearchPresenter, FanwenBookDetail>
        implements FanwenBooksByCatsContract.HotSearchView {

    @BindView(R.id.adView)
    AdView mAdView;

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * The list takes no arguments, so there is nothing to read here.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        initAdapter(HomePageSummaryListAdapter.class, true, true);
        loadFirstPage();
        loadAd(mAdView);
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
        mPresenter.loadHotSearchList(0, limit);
    }

    @Override
    public void loadMore() {
        // loadedCount counts the books added so far, so it is the next offset; after one page of
        // 20, the request starts at 20.
        mPresenter.loadHotSearchList(loadedCount, limit);
    }

    @Override
    public void showBooksByCats(FanwenBooksByCats books, boolean isRefresh) {
        // A refresh zeroes the offset and empties the adapter first, so the new page replaces the
        // old rows.
        if (isRefresh) {
            loadedCount = 0;
            mAdapter.clear();
        }
        mAdapter.addAll(books.listData);
        // A null list adds nothing to loadedCount, so a later loadMore repeats the same offset.
        if (books.listData != null) {
            loadedCount += books.listData.size();
        }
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
        FanwenBookDetailActivity.start(context, FanwenCategoryListFragment.toDetail(mAdapter.getItem(position)));
    }
}
