/*
 * Opens a screen that shows one book list for a RecommendDetail passed in the launching intent.
 * start puts the detail under the "detail" extra, initViews reads it back and titles the toolbar
 * with its cateName, and initListeners places a FanwenCategoryListFragment built from that same
 * field into the layout's list container. initListeners therefore relies on the field that
 * initViews fills.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.HomePageBean.RecommendDetail;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment;

/**
 * One fanwen book list (a category, a rank or an action of a source), titled with the detail's
 * cateName.
 */
public class FanwenCategoryBookListActivity extends BaseActivity {

    private RecommendDetail detail;

    public static void start(Context context, RecommendDetail detail) {
        Intent intent = new Intent(context, FanwenCategoryBookListActivity.class);
        // The key must match the one read in initViews; the detail travels as a Serializable
        // extra.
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
        detail = (RecommendDetail) getIntent().getSerializableExtra("detail");
        if (toolbar != null) {
            // If the activity is started without the extra, detail is null and this line throws
            // NullPointerException.
            toolbar.setTitle(detail.cateName);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.homepage_recommend_summary_list,
                FanwenCategoryListFragment.newInstance(detail)).commitAllowingStateLoss();
    }
}
