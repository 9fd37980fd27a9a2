/*
 * Shows one ranked summary list in a recycler view for the rank key given to newInstance. Setup
 * reads the key from the arguments, builds the adapter, requests the first page and loads a banner
 * ad; the presenter then calls showSummary, which clears the list on a refresh and otherwise
 * appends, keeping loadedCount in step. Further loads ask with the count already loaded, and a row
 * tap converts the row's book into the type the detail screen takes.
 */
package com.valvito.reader.ui.homepage;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.FanwenBookDetail;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;

public class SummaryFragment extends BaseRVFragment<HomePagePresenter, FanwenBookDetail>
        implements HomePageContract.View {

    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Read by initData from the arguments that newInstance sets, so it survives re-creation.
     */
    private String rankKey;

    public static SummaryFragment newInstance(String key) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rankKey", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId () {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    public void initData() {
        // A fragment made without newInstance has no arguments, so this line needs newInstance to
        // have created it.
        rankKey = getArguments().getString("rankKey");
    }

    @Override
    public void initViews(){
        // The adapter is set up before the first request so that showSummary has mAdapter to fill.
        initAdapter(HomePageSummaryListAdapter.class,true,true);
        loadFirstPage();
        loadAd(mAdView);
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void showSummary(HomePageSummary bean,boolean isRefresh){
        if(isRefresh){
            // The first page can arrive twice, from cache and then from the network, and clearing
            // here on each refresh keeps it from being listed twice; loadedCount restarts with the
            // list, so a refresh answer of 20 items leaves it at 20.
            loadedCount = 0;
            mAdapter.clear();
        }
        mAdapter.addAll(bean.listData);
        loadedCount += bean.listData.size();
    }

    @Override
    public void showHomePage(HomePageBean bean,boolean isRefresh){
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
    public void onRowClick(int position) {
        // FanwenBookDetailActivity.start takes a RecommendDetail, so the row's FanwenBookDetail is
        // copied field by field; fields not copied, such as coverResId, keep their defaults.
        HomePageBean.RecommendDetail recommendDetail = new HomePageBean.RecommendDetail();
        FanwenBookDetail fanwenBookDetail=mAdapter.getItem(position);
        recommendDetail.bookId=fanwenBookDetail.bookId;
        recommendDetail.sourceType=fanwenBookDetail.sourceType;
        recommendDetail.author=fanwenBookDetail.author;
        recommendDetail.title=fanwenBookDetail.title;
        recommendDetail.shortIntro=fanwenBookDetail.shortIntro;
        recommendDetail.chapterUrl=fanwenBookDetail.chapterUrl;
        recommendDetail.catId=fanwenBookDetail.catId;
        recommendDetail.cateName=fanwenBookDetail.cateName;
        recommendDetail.cover=fanwenBookDetail.cover;
        FanwenBookDetailActivity.start(context, recommendDetail);
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
        // A first load or refresh asks for the first page, which the presenter reports as a refresh.
        mPresenter.loadSummaryPage(rankKey,0,limit);
    }

    @Override
    public void loadMore() {
        // The second argument is the number of items already loaded, not a page index: with 20
        // loaded it is 20, which is not zero, so the presenter skips the cache and the answer is
        // appended.
        mPresenter.loadSummaryPage(rankKey,loadedCount,limit);
    }
}
