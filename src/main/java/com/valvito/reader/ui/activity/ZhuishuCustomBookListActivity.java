/*
 * Shows one book list by placing a SubRankFragment in the container. The id and the toolbar title
 * come from the serialized RecommendDetail that start puts in the intent. Nothing is injected, and
 * initData does nothing. initViews reads detail, and initListeners then uses it, so initViews must
 * run first.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.HomePageBean.RecommendDetail;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.ui.fragment.SubRankFragment;

/**
 * One zhuishu book list: the home page hands a zhuishuId and title, the rank page a rankId and
 * rankName.
 */
public class ZhuishuCustomBookListActivity extends BaseActivity {

    private RecommendDetail detail;

    public static void start(Context context, RecommendDetail detail) {
        Intent intent = new Intent(context, ZhuishuCustomBookListActivity.class);
        intent.putExtra("detail", detail);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_summary_layout;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
    }

    @Override
    public void initViews() {
        // The "detail" extra is required. Without it, detail is null and the lines that use it
        // fail.
        detail = (RecommendDetail) getIntent().getSerializableExtra("detail");
        if (toolbar != null) {
            // title wins when set. Otherwise the toolbar shows rankName.
            toolbar.setTitle(detail.title != null ? detail.title : detail.rankName);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // zhuishuId wins when set. Otherwise the fragment loads rankId.
        String id = detail.zhuishuId != null ? detail.zhuishuId : detail.rankId;
        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // cost of possibly losing this transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.homepage_recommend_summary_list,
                SubRankFragment.newInstance(id)).commitAllowingStateLoss();
    }
}
