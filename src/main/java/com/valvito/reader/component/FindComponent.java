/*
 * Dagger component for the browsing screens: categories, ranks, subject lists, the home page and
 * the ShuangWen lists, both activities and fragments. It depends on AppComponent, so besides
 * classes with @Inject constructors, only what AppComponent exposes can be injected. Each inject
 * method fills the members of the given screen and returns it; a screen not listed here cannot be
 * injected through this component.
 */
package com.valvito.reader.component;

import com.valvito.reader.ui.ShuangWen.ShuangWenFragment;
import com.valvito.reader.ui.ShuangWen.ShuangWenListActivity;
import com.valvito.reader.ui.activity.SubCategoryListActivity;
import com.valvito.reader.ui.activity.SubRankActivity;
import com.valvito.reader.ui.activity.SubjectBookListDetailActivity;
import com.valvito.reader.ui.activity.TopCategoryListActivity;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment;
import com.valvito.reader.ui.fragment.HotSearchFragment;
import com.valvito.reader.ui.fragment.SubCategoryFragment;
import com.valvito.reader.ui.fragment.SubRankFragment;
import com.valvito.reader.ui.fragment.TopCategoryListFragment;
import com.valvito.reader.ui.homepage.HomePageFragment;
import com.valvito.reader.ui.homepage.HomePageSummaryListActivity;
import com.valvito.reader.ui.homepage.SummaryFragment;
import com.valvito.reader.ui.rank.RankPageFragment;

import dagger.Component;

/**
 * Injects the browsing screens; DaggerFindComponent implements it.
 */
@Component(dependencies = AppComponent.class)
public interface FindComponent {
    TopCategoryListActivity inject(TopCategoryListActivity activity);

    SubCategoryListActivity inject(SubCategoryListActivity activity);

    SubjectBookListDetailActivity inject(SubjectBookListDetailActivity activity);

    HomePageSummaryListActivity inject(HomePageSummaryListActivity activity);

    ShuangWenListActivity inject(ShuangWenListActivity activity);

    SubCategoryFragment inject(SubCategoryFragment fragment);

    HotSearchFragment inject(HotSearchFragment fragment);

    /**
     * Dagger picks the overload by parameter type, so each screen class needs its own method; a
     * subclass passed where only its parent is listed gets only the parent's members injected.
     */
    HomePageFragment inject(HomePageFragment fragment);

    ShuangWenFragment inject(ShuangWenFragment fragment);

    SummaryFragment inject(SummaryFragment fragment);

    FanwenCategoryListFragment inject(FanwenCategoryListFragment fragment);

    RankPageFragment inject(RankPageFragment fragment);

    /**
     * The sub-rank activity and fragment are injected separately, each through its own method.
     */
    SubRankActivity inject(SubRankActivity activity);

    SubRankFragment inject(SubRankFragment fragment);

    TopCategoryListFragment inject(TopCategoryListFragment fragment);
}
