/*
 * Screen that shows the full list for one home page recommendation row. start packs the
 * RecommendItem into the intent under "recommend_item", and initViews reads it back and titles the
 * toolbar. initListeners then places a SummaryFragment, built from the item's action, into the
 * content container.
 */
package com.valvito.reader.ui.homepage;

import android.content.Context;
import android.content.Intent;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;

public class HomePageSummaryListActivity extends BaseActivity {

    public HomePageBean.RecommendItem recommendItem;


    public static void start(Context context, HomePageBean.RecommendItem recommendItem) {
        Intent intent = new Intent(context, HomePageSummaryListActivity.class);
        intent.putExtra("recommend_item", recommendItem);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_summary_layout;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerFindComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        // The key must match the one used in start.
        this.recommendItem = (HomePageBean.RecommendItem) getIntent().getSerializableExtra("recommend_item");
        if(toolbar != null) {
            toolbar.setTitle(recommendItem.title);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Relies on recommendItem having been set in initViews; if it is still null, reading its
        // action fails.
        SummaryFragment fragment = SummaryFragment.newInstance(recommendItem.action);
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved,
        // though the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.homepage_recommend_summary_list,
                fragment).commitAllowingStateLoss();
    }
}
