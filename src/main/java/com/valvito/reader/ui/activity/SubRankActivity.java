/*
 * Shows a ranking's week, month and total lists as tabs, reusing the category list layout. start
 * packs the three ids into one array extra. initData keeps only the ids that are not null,
 * together with their matching tab titles, and the pager makes one SubRankFragment per kept id.
 * initListeners relies on initData having filled both lists, because setAdapter reads getCount.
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
import com.valvito.reader.ui.fragment.SubRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A zhuishu ranking with its week, month and total lists, one tab for each id that is set.
 */
public class SubRankActivity extends BaseActivity {

    @BindView(R.id.indicator)
    TabLayout mIndicator;
    @BindView(R.id.viewpagerSub)
    ViewPager mViewPager;

    /**
     * ids and titles are filled in step, so one index gives a matching id and title.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public static void start(Context context, String rankId, String monthRankId, String totalRankId, String title) {
        Intent intent = new Intent(context, SubRankActivity.class);
        // The position in this array chooses the title from R.array.sub_rank_tabs, so the order
        // week, month, total must match that array.
        intent.putExtra("ids", new String[]{rankId, monthRankId, totalRankId});
        intent.putExtra("title", title);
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
        if (toolbar != null) {
            toolbar.setTitle(getIntent().getStringExtra("title"));
        }
    }

    @Override
    public void initData() {
        // The "ids" extra is required, as start sets it. Without it, all is null and the loop
        // fails.
        String[] all = getIntent().getStringArrayExtra("ids");
        String[] tabs = getResources().getStringArray(R.array.sub_rank_tabs);
        // Null ids are dropped along with their titles. For example, {"a", null, "c"} gives ids
        // [a, c] and titles [tabs[0], tabs[2]], which makes two tabs. tabs needs at least as many
        // entries as all.
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                ids.add(all[i]);
                titles.add(tabs[i]);
            }
        }
    }

    @Override
    public void initListeners() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return ids.size();
            }

            @Override
            public Fragment getItem(int position) {
                return SubRankFragment.newInstance(ids.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The limit equals the tab count, so every page stays alive. If no id is set, the count is
        // 0, which ViewPager raises to its default of 1.
        mViewPager.setOffscreenPageLimit(ids.size());
        mIndicator.setTabMode(TabLayout.MODE_FIXED);
        mIndicator.setupWithViewPager(mViewPager);
    }
}
