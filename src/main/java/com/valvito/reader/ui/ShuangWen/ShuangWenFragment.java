/*
 * Category grid page for one book source. For the two built-in sources, initData builds a fixed
 * category list and initViews shows it at once without any request. For any other source,
 * initViews calls loadFirstPage, which asks the presenter to load categories; the presenter then
 * calls back showCategories, complete or showError. Tapping a row copies the category's id, name
 * and source into a detail object and opens the category book list activity. sourceType comes from
 * the fragment arguments, so the fragment is meant to be created through newInstance.
 */
package com.valvito.reader.ui.ShuangWen;

import android.os.Bundle;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.activity.FanwenCategoryBookListActivity;

import java.util.ArrayList;

/**
 * The generic parameters tie mPresenter to the category presenter and mAdapter's items to
 * categories, which loadFirstPage, showCategories and onRowClick rely on.
 */
public class ShuangWenFragment extends BaseRVFragment<FanwenCategoryPresenter, FanwenCategoryList.FanwenCategory> implements FanwenCategoryContract.FanwenCategoryView {
    /**
     * Bound by ShuangWenFragment_ViewBinding from R.id.adView and handed to loadAd at the end of
     * initViews.
     */
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Read by initData from the arguments that newInstance sets, so it survives re-creation; it
     * picks both the built-in list in initData and the branch taken in initViews.
     */
    private String sourceType;
    /**
     * Filled by initData for the two built-in sources and read by initViews; other sources
     * leave it as constructed.
     */
    FanwenCategoryList categoryList = new FanwenCategoryList();

    /**
     * Stores the source under the "sourceType" argument key, the same key initData reads. A
     * fragment made with the plain constructor has no arguments, so getArguments returns null and
     * initData throws.
     */
    public static ShuangWenFragment newInstance(String type) {
        ShuangWenFragment fragment = new ShuangWenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    public void initData() {
        sourceType = getArguments().getString("sourceType");
        // Every entry carries sourceType so onRowClick can pass it on. catId values here are
        // letter codes, for 79xs.com they are numeric strings; both are forwarded unchanged.
        if (Recommend.BOOK_SOURCE_BIXIANGE.equals(sourceType)) {
            // Thirteen entries are built here. The variable suffixes do not follow display order,
            // which is set by the add calls below.
            FanwenCategoryList.FanwenCategory cate0 = new FanwenCategoryList.FanwenCategory();
            cate0.sourceType = sourceType;
            cate0.coverResId = R.drawable.bxg_img_dsyq;
            cate0.catId = "dsyq";
            cate0.cateName = "都市言情";

            FanwenCategoryList.FanwenCategory cate1 = new FanwenCategoryList.FanwenCategory();
            cate1.sourceType = sourceType;
            cate1.coverResId = R.drawable.bxg_img_wxxz;
            cate1.catId = "wxxz";
            cate1.cateName = "武侠修真";

            FanwenCategoryList.FanwenCategory cate2 = new FanwenCategoryList.FanwenCategory();
            cate2.sourceType = sourceType;
            cate2.coverResId = R.drawable.bxg_img_xhqh;
            cate2.catId = "xhqh";
            cate2.cateName = "玄幻奇幻";

            FanwenCategoryList.FanwenCategory cate10 = new FanwenCategoryList.FanwenCategory();
            cate10.sourceType = sourceType;
            cate10.coverResId = R.drawable.bxg_img_cyjk;
            cate10.catId = "cyjk";
            cate10.cateName = "穿越架空";

            FanwenCategoryList.FanwenCategory cate3 = new FanwenCategoryList.FanwenCategory();
            cate3.sourceType = sourceType;
            cate3.coverResId = R.drawable.bxg_img_khjj;
            cate3.catId = "khjj";
            cate3.cateName = "科幻竞技";

            FanwenCategoryList.FanwenCategory cate4 = new FanwenCategoryList.FanwenCategory();
            cate4.sourceType = sourceType;
            cate4.coverResId = R.drawable.bxg_img_xtfq;
            cate4.catId = "xtfq";
            cate4.cateName = "乡土风情";

            FanwenCategoryList.FanwenCategory cate5 = new FanwenCategoryList.FanwenCategory();
            cate5.sourceType = sourceType;
            cate5.coverResId = R.drawable.bxg_img_ghxy;
            cate5.catId = "ghxy";
            cate5.cateName = "鬼话悬疑";

            FanwenCategoryList.FanwenCategory cate6 = new FanwenCategoryList.FanwenCategory();
            cate6.sourceType = sourceType;
            cate6.coverResId = R.drawable.bxg_img_jsls;
            cate6.catId = "jsls";
            cate6.cateName = "军事历史";

            FanwenCategoryList.FanwenCategory cate7 = new FanwenCategoryList.FanwenCategory();
            cate7.sourceType = sourceType;
            cate7.coverResId = R.drawable.bxg_img_dmtr;
            cate7.catId = "dmtr";
            cate7.cateName = "耽美同人";

            FanwenCategoryList.FanwenCategory cate8 = new FanwenCategoryList.FanwenCategory();
            cate8.sourceType = sourceType;
            cate8.coverResId = R.drawable.bxg_img_wxmz;
            cate8.catId = "wxmz";
            cate8.cateName = "文学名著";

            FanwenCategoryList.FanwenCategory cate81 = new FanwenCategoryList.FanwenCategory();
            cate81.sourceType = sourceType;
            cate81.coverResId = R.drawable.bxg_img_rwzj;
            cate81.catId = "rwzj";
            cate81.cateName = "人物传记";

            FanwenCategoryList.FanwenCategory cate82 = new FanwenCategoryList.FanwenCategory();
            cate82.sourceType = sourceType;
            cate82.coverResId = R.drawable.bxg_img_guanchang;
            cate82.catId = "guanchang";
            cate82.cateName = "官场商战";

            FanwenCategoryList.FanwenCategory cate83 = new FanwenCategoryList.FanwenCategory();
            cate83.sourceType = sourceType;
            cate83.coverResId = R.drawable.bxg_img_xtfq;
            cate83.catId = "jqxs";
            cate83.cateName = "精品小说";

            // A fresh list replaces any earlier one, so a second initData run rebuilds the entries
            // rather than doubling them. Display order follows these add calls: for example,
            // position 3 is xtfq (cate4) and position 5 is cyjk (cate10).
            categoryList.listData = new ArrayList<>();
            categoryList.listData.add(cate0);
            categoryList.listData.add(cate1);
            categoryList.listData.add(cate2);
            categoryList.listData.add(cate4);
            categoryList.listData.add(cate7); //dmtr 耽美同人
            categoryList.listData.add(cate10);
            categoryList.listData.add(cate3);
            categoryList.listData.add(cate5);
            categoryList.listData.add(cate6);

            categoryList.listData.add(cate8);
            categoryList.listData.add(cate81);
            categoryList.listData.add(cate82);
            categoryList.listData.add(cate83);
        } else if (Recommend.BOOK_SOURCE_79XS.equals(sourceType)) {
            // Eleven entries are built for this source; again the add calls, not the variable
            // numbers, set their order.
            FanwenCategoryList.FanwenCategory cate0 = new FanwenCategoryList.FanwenCategory();
            cate0.sourceType = sourceType;
            cate0.coverResId = R.drawable.b79_img_wxxx;
            cate0.catId = "1";
            cate0.cateName = "武侠仙侠";

            FanwenCategoryList.FanwenCategory cate1 = new FanwenCategoryList.FanwenCategory();
            cate1.sourceType = sourceType;
            cate1.coverResId = R.drawable.b79_img_qhxh;
            cate1.catId = "3";
            cate1.cateName = "奇幻玄幻";

            FanwenCategoryList.FanwenCategory cate2 = new FanwenCategoryList.FanwenCategory();
            cate2.sourceType = sourceType;
            cate2.coverResId = R.drawable.b79_img_dsyq;
            cate2.catId = "8";
            cate2.cateName = "都市言情";

            FanwenCategoryList.FanwenCategory cate3 = new FanwenCategoryList.FanwenCategory();
            cate3.sourceType = sourceType;
            cate3.coverResId = R.drawable.b79_img_yxjj;
            cate3.catId = "12";
            cate3.cateName = "游戏竞技";

            FanwenCategoryList.FanwenCategory cate4 = new FanwenCategoryList.FanwenCategory();
            cate4.sourceType = sourceType;
            cate4.coverResId = R.drawable.bxg_img_dsyq;
            cate4.catId = "34";
            cate4.cateName = "科幻小说";

            FanwenCategoryList.FanwenCategory cate5 = new FanwenCategoryList.FanwenCategory();
            cate5.sourceType = sourceType;
            cate5.coverResId = R.drawable.b79_img_cans;
            cate5.catId = "165";
            cate5.cateName = "纯爱女生";

            FanwenCategoryList.FanwenCategory cate6 = new FanwenCategoryList.FanwenCategory();
            cate6.sourceType = sourceType;
            cate6.coverResId = R.drawable.b79_img_dmtr;
            cate6.catId = "215";
            cate6.cateName = "耽美同人";

            FanwenCategoryList.FanwenCategory cate7 = new FanwenCategoryList.FanwenCategory();
            cate7.sourceType = sourceType;
            cate7.coverResId = R.drawable.b79_img_lsxs;
            cate7.catId = "5";
            cate7.cateName = "历史小说";

            FanwenCategoryList.FanwenCategory cate8 = new FanwenCategoryList.FanwenCategory();
            cate8.sourceType = sourceType;
            cate8.coverResId = R.drawable.b79_img_jsxs;
            cate8.catId = "47";
            cate8.cateName = "军事小说";


            FanwenCategoryList.FanwenCategory cate9 = new FanwenCategoryList.FanwenCategory();
            cate9.sourceType = sourceType;
            cate9.coverResId = R.drawable.b79_img_mingzhu;
            cate9.catId = "63";
            cate9.cateName = "名著";

            FanwenCategoryList.FanwenCategory cate10 = new FanwenCategoryList.FanwenCategory();
            cate10.sourceType = sourceType;
            cate10.coverResId = R.drawable.b79_img_lyxs;
            cate10.catId = "119";
            cate10.cateName = "灵异小说";

            // The order starts with cate5 (catId 165), then cate2 (8), cate0 (1) and cate1 (3), so
            // tapping the first cell forwards catId "165".
            categoryList.listData = new ArrayList<>();
            categoryList.listData.add(cate5);//cans
            categoryList.listData.add(cate2);
            categoryList.listData.add(cate0);
            categoryList.listData.add(cate1);
            categoryList.listData.add(cate3);
            categoryList.listData.add(cate4); //bxg//keHuan

            categoryList.listData.add(cate6);
            categoryList.listData.add(cate7);
            categoryList.listData.add(cate8);
            categoryList.listData.add(cate9);
            categoryList.listData.add(cate10);
        }
    }

    @Override
    public void initViews() {
        // Must run before showCategories below, because showCategories writes into mAdapter.
        initAdapter(ShuangWenListAdapter.class, true, false);
        // Built-in sources skip the network. The prepared list is appended with refresh false, and
        // the refresh indicator is stopped here because no presenter callback will do it. This
        // relies on initData having filled categoryList.
        if (Recommend.BOOK_SOURCE_BIXIANGE.equals(sourceType) || Recommend.BOOK_SOURCE_79XS.equals(sourceType)) {
            showCategories(categoryList, false);
            complete();
        } else {
            // Other sources fetch through the presenter, which calls showCategories and
            // complete.
            loadFirstPage();
        }
        // Ad loading starts on both paths, after the list has been shown or requested.
        loadAd(mAdView);
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {

        // Builds the component and injects this fragment. loadFirstPage dereferences mPresenter,
        // so injection has to happen before initViews for non-built-in sources.
        DaggerFindComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void showError() {
        // Called from the presenter's onError; it delegates to the base class's loadError.
        loadError();
    }

    @Override
    public void complete() {
        // Called both by the presenter's onCompleted and directly by initViews for built-in
        // sources.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onRowClick(int position) {
        // The new detail object carries only catId, cateName and sourceType; its other fields keep
        // their defaults. position must be a valid adapter index. For example, tapping the first
        // cell of the first built-in list forwards catId "dsyq".
        HomePageBean.RecommendDetail info = new HomePageBean.RecommendDetail();
        FanwenCategoryList.FanwenCategory sc = mAdapter.getItem(position);
        info.catId = sc.catId;
        info.cateName = sc.cateName;
        info.sourceType = sc.sourceType;

        FanwenCategoryBookListActivity.start(context, info);
    }

    @Override
    public void loadFirstPage() {
        // Base handling runs first, then the presenter fetch keyed by this fragment's source. The
        // results arrive later through the view callbacks on the main thread.
        super.loadFirstPage();
        mPresenter.loadCategories(sourceType);
    }

    @Override
    public void showCategories(FanwenCategoryList categoryList, boolean refresh) {
        // With refresh true the rows are cleared first, so the presenter's cached list and then
        // its network list each replace the rows. A cached list of 10 followed by a fetched list
        // of 12 leaves 12 rows, not 22. The built-in path passes false and appends.
        if (refresh)
            mAdapter.clear();
        mAdapter.addAll(categoryList.listData);
    }
}
