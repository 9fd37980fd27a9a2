/*
 * Main screen that hosts five fragments in a ViewPager with a tab strip, plus an options menu.
 * After Dagger injects the presenter through MainComponent, initData attaches the activity to it
 * and asks for the parse bean and the ad interstitial time. It then builds the tab titles and the
 * fragment list. initListeners uses both to build the pager adapter, so it reads fields that
 * initData fills. showError and complete do nothing, and onDestroy detaches the view again.
 */
package com.valvito.reader.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerMainComponent;
import com.valvito.reader.ui.contract.MainActivityView;
import com.valvito.reader.ui.fragment.HotSearchFragment;
import com.valvito.reader.ui.fragment.RecommendFragment;
import com.valvito.reader.ui.fragment.TopCategoryListFragment;
import com.valvito.reader.ui.homepage.HomePageFragment;
import com.valvito.reader.ui.presenter.MainActivityPresenter;
import com.valvito.reader.ui.rank.RankPageFragment;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The launcher: the shelf and the browsing pages as tabs, and a menu to search, settings and
 * feedback. At start it refreshes the parse rules and the ad settings from the server.
 */
public class MainActivity extends BaseActivity implements MainActivityView {

    @Inject
    MainActivityPresenter presenter;

    @BindView(R.id.indicator)
    TabLayout mIndicator;
    @BindView(R.id.viewpagerMain)
    ViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * Indexed by pager position. The array needs at least as many entries as there are fragments,
     * or getPageTitle throws for the extra pages.
     */
    private String[] tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        presenter.loadHttpParseBean();
        presenter.loadAdInterstitialTime();
        // Titles follow the fragment order.
        tabTitles = getResources().getStringArray(R.array.main_tabs);
        // The fragments are created once and the adapter hands out these same instances.
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // a position, so after a restore the reattached fragments are shown instead of these.
        fragments = Arrays.<Fragment>asList(new RecommendFragment(), HomePageFragment.newInstance(),
                RankPageFragment.newInstance(), new TopCategoryListFragment(), new HotSearchFragment());
    }

    @Override
    public void initListeners() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Setting the limit to the page count (five here) keeps every tab's fragment alive, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mIndicator.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens its screen and returns true to consume the event. Any other id
        // falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case R.id.action_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        // Releases the view that initData attached, while the activity is still in place.
        presenter.detachView();
        super.onDestroy();
    }
}
