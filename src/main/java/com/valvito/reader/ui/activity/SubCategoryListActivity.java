/*
 * Shows the books of one category for one gender as a pager with four tabs, one per entry of
 * TYPES. start passes the category name and gender as extras, and initViews reads them back and
 * puts the name in the toolbar. initData attaches the presenter and starts it. initListeners
 * builds one SubCategoryFragment per tab from the same name and gender. onDestroy detaches the
 * presenter. showError and complete do nothing here.
 */
package com.valvito.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerFindComponent;
import com.valvito.reader.ui.contract.TabListContract;
import com.valvito.reader.ui.fragment.SubCategoryFragment;
import com.valvito.reader.ui.presenter.SubCategoryActivityPresenter;

import javax.inject.Inject;

/**
 * The books of one category for one gender, one tab per book type.
 */
public class SubCategoryListActivity extends BaseActivity implements TabListContract.TabListView {

    /**
     * The API's book types, in the order of R.array.sub_category_tabs.
     */
    private static final String[] TYPES = {"hot", "new", "reputation", "over"};

    @Inject
    SubCategoryActivityPresenter presenter;

    @BindView(R.id.indicator)
    TabLayout mIndicator;
    @BindView(R.id.viewpagerSub)
    ViewPager mViewPager;

    private String name;
    private String gender;

    /**
     * The extra keys "name" and "gender" must match the keys read in initViews, or both fields
     * come back null.
     */
    public static void start(Context context, String name, String gender) {
        Intent intent = new Intent(context, SubCategoryListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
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
        name = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        // toolbar is inherited and may be null, so the title is set only when a toolbar exists.
        if (toolbar != null) {
            toolbar.setTitle(name);
        }
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void initListeners() {
        // The tab titles are indexed by pager position, just like TYPES. The array must therefore
        // have at least TYPES.length entries, or getPageTitle goes out of bounds.
        final String[] titles = getResources().getStringArray(R.array.sub_category_tabs);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public Fragment getItem(int position) {
                // A fragment is built for the requested position, with an empty string as its
                // second argument and the matching API type. For example, position 1 gets "new".
                return SubCategoryFragment.newInstance(name, "", gender, TYPES[position]);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit equal to TYPES.length (4) keeps every page alive once it has been created, so
        // switching tabs does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(TYPES.length);
        mIndicator.setTabMode(TabLayout.MODE_FIXED);
        // Creates one tab per page from getPageTitle and keeps the selected tab and the current
        // page in sync.
        mIndicator.setupWithViewPager(mViewPager);
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached so that it no longer calls back into a destroyed activity.
        presenter.detachView();
    }
}
