/*
 * Pages through the books of one RecommendDetail in a recycler view. newInstance stores the detail
 * in the arguments, initData reads it back, and initViews sets up the adapter, requests the first
 * page and loads the ad. load picks one of three presenter requests by the ids the detail carries,
 * each asking for limit books from offset start. showSummary clears on refresh and then appends,
 * and it keeps loadedCount as the next offset that loadMore sends.
 */
package com.valvito.reader.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean.RecommendDetail;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.contract.HomePageContract;
import com.valvito.reader.ui.homepage.HomePageSummaryListAdapter;
import com.valvito.reader.ui.presenter.HomeSummaryPresenter;

/**
 * Paged fanwen books of one detail: its rank when rankId is set, else its category when catId is
 * set, else its action.
 */
public class FanwenCategoryListFragment extends BaseRVFragment<HomeSummaryPresenter, FanwenBookDetail>
        implements HomePageContract.HomeSummaryView {

    @BindView(R.id.adView)
    AdView mAdView;

    private RecommendDetail detail;

    /**
     * The detail travels as a Serializable argument under the key "detail", which initData reads
     * back, so both key strings must match.
     */
    public static FanwenCategoryListFragment newInstance(RecommendDetail detail) {
        FanwenCategoryListFragment fragment = new FanwenCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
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
        // load dereferences detail, so this must have run before loadFirstPage or loadMore is
        // called.
        detail = (RecommendDetail) getArguments().getSerializable("detail");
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
        load(0);
    }

    @Override
    public void loadMore() {
        // loadedCount is the number of books already added, so it serves as the next offset. For
        // example, after two pages of 20 it is 40, and the next request starts at 40.
        load(loadedCount);
    }

    private void load(int start) {
        // rankId takes precedence over catId. A detail with both set loads the rank list, and the
        // category request runs only when rankId is null.
        if (detail.rankId != null) {
            mPresenter.loadRankCategoryList(detail.sourceType, detail.action, detail.rankId, start, limit);
        } else if (detail.catId != null) {
            mPresenter.loadSummaryMore(detail.sourceType, detail.catId, detail.cateName, start, limit);
        } else {
            mPresenter.loadShuangwenList(detail.sourceType, detail.action, start, limit);
        }
    }

    @Override
    public void showSummary(HomePageSummary summary, boolean isRefresh) {
        // A refresh resets the offset and empties the list before adding, so the first page
        // replaces the old rows instead of following them.
        if (isRefresh) {
            loadedCount = 0;
            mAdapter.clear();
        }
        mAdapter.addAll(summary.listData);
        // A null page leaves loadedCount unchanged, so the next loadMore asks for the same offset
        // again.
        if (summary.listData != null) {
            loadedCount += summary.listData.size();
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
        FanwenBookDetailActivity.start(context, toDetail(mAdapter.getItem(position)));
    }

    /**
     * The book as the detail screen takes it.
     */
    public static RecommendDetail toDetail(FanwenBookDetail book) {
        // Only the fields below are copied; rankId and action stay at their defaults in the new
        // detail. HotSearchFragment uses this same conversion.
        RecommendDetail detail = new RecommendDetail();
        detail.bookId = book.bookId;
        detail.sourceType = book.sourceType;
        detail.author = book.author;
        detail.title = book.title;
        detail.shortIntro = book.shortIntro;
        detail.chapterUrl = book.chapterUrl;
        detail.catId = book.catId;
        detail.cateName = book.cateName;
        detail.cover = book.cover;
        return detail;
    }
}
