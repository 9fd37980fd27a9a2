/*
 * Hosts the rank page list. initData has the base fragment create a RankPageAdapter and then
 * starts the first load. The injected RankPagePresenter fetches the data, and showRankPage feeds
 * each page's RankItem list into the adapter. loadMore is empty, so only the first load fills the
 * list.
 */
package com.valvito.reader.ui.rank;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.RankPageBean;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;

public class RankPageFragment extends BaseRVFragment<RankPagePresenter, RankPageBean.RankItem>
        implements RankPageContract.RankPageView {

    public static RankPageFragment newInstance() {
        RankPageFragment fragment = new RankPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    RankPageBean rankPage = new RankPageBean();

    int page = 1;

    @BindView(R.id.adView)
    AdView mAdView;

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRowClick(int position) {

    }

    @Override
    public void initData() {
        initAdapter(RankPageAdapter.class, true, false);
        // Footers are removed so no footer rows follow the sections.
        mAdapter.removeAllFooter();
        loadFirstPage();
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showRankPage(RankPageBean rankPage, boolean isRefresh) {
        // A refresh resets the base loadedCount and empties the adapter before adding. The
        // presenter always passes true, so each page it emits, cached or fetched, replaces the
        // list instead of appending to it.
        if (isRefresh) {
            loadedCount = 0;
            mAdapter.clear();
        }
        mAdapter.addAll(rankPage.listData);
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();

        // loadRankList only sets up the subscription and returns. The complete() call that follows
        // stops the refresh indicator at once, and the presenter calls complete() again when the
        // stream finishes.
        mPresenter.loadRankList();

        complete();

    }

    @Override
    public void loadMore() {
    }
}
