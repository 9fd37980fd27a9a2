/*
 * Screen with a tab strip over a three-page pager for one source. The pages are two list
 * fragments, with recommend and rank actions, followed by the category grid fragment. start packs
 * the chosen detail into the intent, and initViews reads it for the title. initData builds the tab
 * titles and fragments, and initListeners wires up the pager and tabs. initData must run before
 * initListeners, because pagerAdapter and tabTitles stay null until then.
 */
package com.valvito.reader.ui.ShuangWen;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.bean.HomePageBean.RecommendDetail;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.contract.TabListContract;
import com.valvito.reader.ui.presenter.SubCategoryActivityPresenter;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ShuangWenListActivity  extends BaseActivity implements TabListContract.TabListView {

    @Inject
    SubCategoryActivityPresenter presenter;

    @BindView(R.id.indicator)
    TabLayout mIndicator;
    @BindView(R.id.viewpagerSub)
    ViewPager mViewPager;

    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private RecommendDetail detail;

    private String hint = "";
    private List<String> tabTitles;

    /**
     * The detail is stored as a Serializable extra under "name", which initViews reads back.
     * Starting this activity any other way leaves detail null, and initData then throws on
     * detail.sourceType.
     */
    public static void start(Context context, RecommendDetail detail) {
        Intent intent = new Intent(context, ShuangWenListActivity.class);
        intent.putExtra("name", detail);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_category_list;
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
        detail = (RecommendDetail) getIntent().getSerializableExtra("name");
        if (toolbar != null) {
            toolbar.setTitle(detail.cateName);
        }
    }

    @Override
    public void initData() {
        // Tab texts come from the other_book_tabs array by index, so the array's order must match
        // the fragment order below.
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.other_book_tabs));
        presenter.attachView(this);
        presenter.start();

        fragments = new ArrayList<>();

        // Each list fragment gets its own detail object carrying the source and an action string;
        // only the action differs between the first two pages.
        RecommendDetail recommend_detail = new RecommendDetail();
        recommend_detail.sourceType = detail.sourceType;
        recommend_detail.action = "shuangwen_recommend";
        fragments.add(FanwenCategoryListFragment.newInstance(recommend_detail));


        recommend_detail = new RecommendDetail();
        recommend_detail.sourceType = detail.sourceType;
        recommend_detail.action = "shuangwen_rank";
        fragments.add(FanwenCategoryListFragment.newInstance(recommend_detail));


        // The third page shows the category grid for the same source.
        fragments.add(ShuangWenFragment.newInstance(detail.sourceType));

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
    }

    @Override
    public void initListeners() {
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(4);


        mIndicator.setTabMode(TabLayout.MODE_FIXED);
        for (String item : tabTitles) {
            mIndicator.addTab(mIndicator.newTab());
        }
        // setupWithViewPager rebuilds the tabs from the adapter, which supplies no page titles, so
        // the texts are set in the loop that follows.
        mIndicator.setupWithViewPager(mViewPager);

        // getTabAt returns null past the last tab, so the titles array must not be longer than the
        // three pages.
        for (int i = 0; i < tabTitles.size(); i++) {
            mIndicator.getTabAt(i).setText(tabTitles.get(i));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Empty view callbacks; this screen shows no error or progress state of its own.
     */
    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
