/*
 * Exercises the browsing screens under Robolectric on a tall screen against the shared stub
 * server. Each test starts its screen the way the app does, waits with idleUntil until the list
 * has loaded or ended, then reads back the titles and texts that are actually laid out. The
 * helpers below share one pattern. page finds a pager fragment by its tag, and list or adapter
 * reach the RecyclerView inside an EasyRecyclerView. watch records the adapter state each time the
 * adapter reports a full change. openMore and watch fill the counts field, which the paging tests
 * then inspect. next and open consume the Intent the host last asked for.
 */
package com.valvito.reader;

import static com.valvito.reader.ReaderTest.idleUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvito.reader.base.BaseRVFragment;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.stub.StubServer;
import com.valvito.reader.ui.ShuangWen.ShuangWenListActivity;
import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.activity.FanwenCategoryBookListActivity;
import com.valvito.reader.ui.activity.MainActivity;
import com.valvito.reader.ui.activity.SubCategoryListActivity;
import com.valvito.reader.ui.activity.SubRankActivity;
import com.valvito.reader.ui.activity.SubjectBookListDetailActivity;
import com.valvito.reader.ui.activity.ZhuishuCustomBookListActivity;
import com.valvito.reader.ui.contract.HomePageContract;
import com.valvito.reader.ui.homepage.HomePageFragment;
import com.valvito.reader.ui.homepage.HomePageSummaryListActivity;
import com.valvito.reader.ui.homepage.SummaryFragment;
import com.valvito.reader.ui.presenter.HomeSummaryPresenter;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The browsing screens against the stub server, each started as the app starts it: the tab in
 * MainActivity, or the activity's start(...) from the screen before it. The screen is tall, so a
 * list's "more" footer shows and pages load on their own until the list ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BrowseTest {
    /**
     * The expected titles, in order, in the same "|"-joined form that titles returns.
     */
    private static final String HOT = "星海归途|青城旧梦|剑来长安|雾城怪谈";
    private Activity host;
    /**
     * Row counts recorded by openMore's watch, one entry for each full change of the more list's
     * adapter.
     */
    private List<Integer> counts;

    @Before
    public void setUp() {
        StubServer.startShared();
        // Same as setupActivity: a plain activity that only serves as the caller of the start(...)
        // methods.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** On a first launch the bundled sections show, then the server's; "more" opens that section's list. */
    @Test
    public void homePageShowsTheAssetThenTheServerAndMoreOpensTheList() throws Exception {
        // Only create() runs here, so that watch can register its lifecycle callback before the
        // home fragment's view exists.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        List<Integer> summaryBooks = watch(start.get(), HomePageFragment.class,
                sections -> sections.getCount() == 5 ? ((HomePageBean.RecommendItem) sections.getItem(3)).listRes.size() : 0);
        // Page 1 of the main pager is the home page. The rest of the lifecycle runs here, which
        // triggers its loads.
        View home = page(start.start().postCreate(null).resume().visible().get(), R.id.viewpagerMain, 1).getView();
        idleUntil(() -> summaryBooks.contains(3));
        // The zeros come from changes made while the sections were not yet in that shape. What
        // remains must be 1 from the bundled copy, then 3 from the server.
        summaryBooks.removeIf(n -> n == 0);
        assertEquals(Arrays.asList(1, 3), summaryBooks);
        // Scrolling to position 4 binds the later sections, because texts sees only views that are
        // laid out.
        list(home).scrollToPosition(4);
        idleUntil(() -> texts(home).contains("追书榜单"));
        String shown = texts(home);
        for (String section : new String[]{"精品推荐", "雾城怪谈", "分类", "穿越架空", "热门连载", "青城旧梦", "追书榜单", "热搜"}) {
            assertTrue(section, shown.contains(section));
        }

        // The "more" button of the hot section must open that section's list with action "hot".
        home.findViewById(R.id.homepage_recommend_more).performClick();
        assertEquals("hot", ((HomePageBean.RecommendItem) next(HomePageSummaryListActivity.class)
                .getSerializableExtra("recommend_item")).action);
    }

    /** Page size 2: the first page shows 2 books, the next page appends the next 2, then the list ends. */
    @Test
    public void moreListPagesThroughTheSummary() throws Exception {
        View more = openMore(2).getView();
        idleUntil(() -> ended(more));
        // The first non-zero count is the first page, which has to hold exactly the page size of
        // 2.
        assertEquals(2, (int) counts.stream().filter(n -> n > 0).findFirst().get());
        // Four titles in order means the second page of 2 was appended after the first and the
        // list then ended.
        assertEquals(HOT, titles(more));
        assertEquals("热门连载", title(more));
    }

    /**
     * A refresh (the first page again, cached then fresh) replaces the list instead of appending to it,
     * and the page after it, asked for when the cached copy shows, is listed once.
     */
    @Test
    public void aRefreshOfTheMoreListListsItsBooksOnce() throws Exception {
        SummaryFragment more = openMore(2);
        idleUntil(() -> ended(more.getView()));
        // Only counts recorded after this point belong to the refresh.
        int before = counts.size();
        more.onRefresh();
        // Each copy of the first page is laid out as it comes, so its "more" footer asks at once.
        RecyclerView rows = list(more.getView());
        long deadline = System.currentTimeMillis() + 10_000;
        // The refresh delivers the first page twice, first the cached copy and then the fresh one.
        // Each copy clears the list and records a 0. Tasks run one at a time so the loop stops
        // right after that copy arrives. When the looper is idle, it sleeps while the stub answers
        // on another thread. The deadline bounds the wait; if it passes, the final wait and
        // assertion report the failure.
        for (int copy = 1; copy <= 2; copy++) {
            while (Collections.frequency(counts.subList(before, counts.size()), 0) < copy
                    && System.currentTimeMillis() < deadline) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(5);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            // Measuring at the current size and laying out at the same bounds binds the new rows
            // and the footer now instead of on a later frame, so the next page is requested while
            // that copy is shown.
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        }
        idleUntil(() -> ended(more.getView()));
        // Exactly four titles means neither the cached copy nor the fresh copy left a duplicate
        // page in the list.
        assertEquals(HOT, titles(more.getView()));
    }

    @Test
    public void rankPageShowsItsRows() throws Exception {
        // Page 2 of the main pager is the ranking page. It is ready once its three groups are in.
        View rank = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.viewpagerMain, 2).getView();
        idleUntil(() -> adapter(rank).getCount() == 3);
        // Each group heading is followed by its two entries, all joined by texts.
        assertEquals("追书排行|推荐榜|武侠|古代言情|79小说排行|人气榜|笔下阁排行|新书榜|", texts(rank));
    }

    /** A female category lists its books by type: the hot tab has the serial book, the finished tab none. */
    @Test
    public void categoryPageListsMaleAndFemaleAndATapListsBooksByType() throws Exception {
        // Page 3 is the category page. Its female list is waited on, while the male list is only
        // read afterwards.
        View categories = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.viewpagerMain, 3).getView();
        RecyclerView female = categories.findViewById(R.id.rvFemaleCategory);
        idleUntil(() -> female.getAdapter().getItemCount() == 1);
        assertEquals("武侠|1本|科幻|1本|悬疑|1本|", texts(categories.findViewById(R.id.rvMaleCategory)));

        female.findViewHolderForAdapterPosition(0).itemView.performClick();
        SubCategoryListActivity books = open(SubCategoryListActivity.class);
        // Page 0 is the hot tab and page 3 is the finished tab of the four tabs checked below.
        View hot = page(books, R.id.viewpagerSub, 0).getView();
        View finished = page(books, R.id.viewpagerSub, 3).getView();
        idleUntil(() -> ended(hot) && ended(finished));
        assertEquals("古代言情", title(hot));
        assertEquals(4, ((TabLayout) books.findViewById(R.id.indicator)).getTabCount());
        assertEquals("青城旧梦", titles(hot));
        // The finished tab ends with no books, because the only female book in the stub is still
        // being serialised.
        assertEquals(0, adapter(finished).getCount());
    }

    @Test
    public void zhuishuRankingListsItsBooksAndATapOpensTheBook() throws Exception {
        SubRankActivity.start(host, "54d42d92321052167dfb75e3", "564d820bc319238a644fb408", "564d8494fe996c25652644d2", "推荐");
        SubRankActivity rank = open(SubRankActivity.class);
        View week = page(rank, R.id.viewpagerSub, 0).getView();
        idleUntil(() -> adapter(week).getCount() == 4);
        assertEquals(3, ((TabLayout) rank.findViewById(R.id.indicator)).getTabCount());
        assertEquals(HOT, titles(week));

        // A tap on the first ranked book must open its detail with that book's id.
        list(week).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("5b10a1c2d3e4f50617283902", next(BookDetailActivity.class).getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    @Test
    public void fanwenSourcePageShowsItsTabsAndACategoryListsItsBooks() throws Exception {
        HomePageBean.RecommendDetail source = new HomePageBean.RecommendDetail();
        source.sourceType = "79xs.com";
        source.cateName = "79小说";
        source.action = "full";
        // sourceType selects the source, and cateName and action are passed along as the app would
        // pass them.
        ShuangWenListActivity.start(host, source);
        ShuangWenListActivity tabs = open(ShuangWenListActivity.class);
        View recommend = page(tabs, R.id.viewpagerSub, 0).getView();
        View rank = page(tabs, R.id.viewpagerSub, 1).getView();
        idleUntil(() -> ended(recommend) && ended(rank));
        // The tab labels must match the other_book_tabs string array in order, each followed by
        // "|" as texts produces them.
        assertEquals(String.join("|", tabs.getResources().getStringArray(R.array.other_book_tabs)) + "|",
                texts(tabs.findViewById(R.id.indicator)));
        // The recommend tab and the rank tab list the same two books in opposite orders.
        assertEquals("剑来长安|星海归途", titles(recommend));
        assertEquals("星海归途|剑来长安", titles(rank));

        View categories = page(tabs, R.id.viewpagerSub, 2).getView();
        RecyclerArrayAdapter<FanwenCategoryList.FanwenCategory> grid = adapter(categories);
        // Finds the grid position of "武侠仙侠". The loop has no bound and relies on that category
        // being in the grid.
        int wuxia = 0;
        while (!"武侠仙侠".equals(grid.getItem(wuxia).cateName)) {
            wuxia++;
        }
        list(categories).findViewHolderForAdapterPosition(wuxia).itemView.performClick();
        FanwenCategoryBookListActivity category = open(FanwenCategoryBookListActivity.class);
        // The category book list lives in the fragment placed in the
        // homepage_recommend_summary_list container.
        View books = category.getSupportFragmentManager().findFragmentById(R.id.homepage_recommend_summary_list).getView();
        idleUntil(() -> ended(books));
        assertEquals("武侠仙侠", title(books));
        assertEquals("剑来长安", titles(books));
    }

    /** Re-created by the system from their arguments, the category grid keeps its source and the more list its key. */
    @Test
    public void pagesRecreatedByTheSystemKeepTheirSourceAndKey() throws Exception {
        HomePageBean.RecommendDetail source = new HomePageBean.RecommendDetail();
        source.sourceType = "79xs.com";
        ShuangWenListActivity.start(host, source);
        // recreate() destroys the activity and builds it again the way a configuration change
        // does, so the pager's fragments come back from their saved arguments.
        ShuangWenListActivity tabs = Robolectric.buildActivity(ShuangWenListActivity.class,
                next(ShuangWenListActivity.class)).setup().recreate().get();
        RecyclerArrayAdapter<FanwenCategoryList.FanwenCategory> grid = adapter(page(tabs, R.id.viewpagerSub, 2).getView());
        // Eleven categories, starting with "纯爱女生", show that the re-created grid still loads the
        // 79xs.com source.
        assertEquals(11, grid.getCount());
        assertEquals("纯爱女生", grid.getItem(0).cateName);

        SummaryFragment more = openMore(2);
        // Fragment.instantiate with the same arguments models the system rebuilding the fragment.
        // The new instance does not have the limit of 2 set by reflection on the old one, yet it
        // must still list the same four books. commitNow puts it in place before the wait.
        Fragment restored = Fragment.instantiate(more.getActivity(), SummaryFragment.class.getName(), more.getArguments());
        more.getFragmentManager().beginTransaction().replace(R.id.homepage_recommend_summary_list, restored).commitNow();
        idleUntil(() -> ended(restored.getView()));
        assertEquals(HOT, titles(restored.getView()));
    }

    /** Four books are one short page: the next page asked is page 2, which is empty, and the list ends. */
    @Test
    public void hotSearchListsBooks() throws Exception {
        // Page 4 of the main pager is the hot search list.
        View hot = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.viewpagerMain, 4).getView();
        idleUntil(() -> ended(hot));
        assertEquals(HOT, titles(hot));
    }

    @Test
    public void subjectBookListShowsItsBooks() throws Exception {
        SubjectBookListDetailActivity.start(host, "57c2d6f1a5b3c4d5e6f70801");
        View subject = open(SubjectBookListDetailActivity.class).getWindow().getDecorView();
        // The screen is ready once its two books are in. The book-list title is read from the same
        // window.
        idleUntil(() -> adapter(subject).getCount() == 2);
        assertEquals("江湖与远方", ((TextView) subject.findViewById(R.id.tvBookListTitle)).getText().toString());
        assertEquals("剑来长安|星海归途", titles(subject));
    }

    @Test
    public void aRankingTheServerDoesNotKnowShowsTheError() throws Exception {
        HomePageBean.RecommendDetail detail = new HomePageBean.RecommendDetail();
        detail.rankId = "nosuchrank";
        detail.rankName = "无";
        ZhuishuCustomBookListActivity.start(host, detail);
        View books = open(ZhuishuCustomBookListActivity.class).getWindow().getDecorView();
        // Nothing is toasted until the failure comes back, so a non-null latest toast marks that
        // the load has finished.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        // The error leaves the list empty rather than showing stale or partial rows.
        assertEquals(0, adapter(books).getCount());
    }

    /** Done-status pages are cached apart by status, category pages by tag: each first shows its own books. */
    @Test
    public void summaryPagesAreCachedApartByStatusAndByTag() throws Exception {
        // The presenter is driven directly with the app's fanwen API. The attached view records
        // the first title of each page shown, and a "|" for each completion.
        HomeSummaryPresenter lists = new HomeSummaryPresenter(ReaderApplication.getInstance().getAppComponent().getFanwenBookApi());
        List<String> shown = new ArrayList<>();
        lists.attachView(new HomePageContract.HomeSummaryView() {
            @Override
            public void showSummary(HomePageSummary page, boolean isRefresh) {
                shown.add(page.listData.get(0).title);
            }

            @Override
            public void showError() {
            }

            @Override
            public void complete() {
                shown.add("|");
            }
        });
        // Two status pages and two category pages, each asked for from offset 0 with 10 per page.
        Runnable[] loads = {() -> lists.loadDoneStatus("完结", 0, 10), () -> lists.loadDoneStatus("连载", 0, 10),
                () -> lists.loadSummaryMore("79xs.com", "", "武侠仙侠", 0, 10), () -> lists.loadSummaryMore("79xs.com", "", "科幻小说", 0, 10)};
        // Each load waits for its own completion before the next starts, so the recorded entries
        // follow the load order.
        for (Runnable load : loads) {
            int done = Collections.frequency(shown, "|");
            load.run();
            idleUntil(() -> Collections.frequency(shown, "|") > done);
        }
        // Each load must show exactly one page before completing, and the first titles must
        // alternate. If two loads shared a cache entry, the later one would first show the earlier
        // one's cached page, which adds an entry and breaks this string.
        assertEquals("剑来长安|星海归途|剑来长安|星海归途|", String.join("", shown));
    }

    /** A load that the server refuses stops the pull-to-refresh and shows the error: a more list, a category grid. */
    @Test
    public void aFailedLoadStopsTheRefreshAndShowsTheError() throws Exception {
        HomePageBean.RecommendItem list = new HomePageBean.RecommendItem();
        list.action = "nosuchlist";
        HomePageSummaryListActivity.start(host, list);
        // An unknown action makes the more list's load fail.
        Fragment more = open(HomePageSummaryListActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.homepage_recommend_summary_list);
        HomePageBean.RecommendDetail source = new HomePageBean.RecommendDetail();
        source.sourceType = "nosuchsource";
        ShuangWenListActivity.start(host, source);
        // An unknown source makes the category grid, on page 2, fail.
        Fragment categories = page(open(ShuangWenListActivity.class), R.id.viewpagerSub, 2);
        for (Fragment failing : Arrays.asList(more, categories)) {
            // The cast relies on the EasyRecyclerView's inner list sitting directly in a
            // SwipeRefreshLayout.
            SwipeRefreshLayout pull = (SwipeRefreshLayout) list(failing.getView()).getParent();
            // Clears the toast left by the previous fragment, so the check below sees only this
            // fragment's toast.
            ShadowToast.reset();
            // Sets the refreshing state that a user's pull would set, so the test can see the
            // failure clear it.
            pull.setRefreshing(true);
            ((BaseRVFragment<?, ?>) failing).onRefresh();
            idleUntil(() -> !pull.isRefreshing() && ShadowToast.getTextOfLatestToast() != null);
            assertFalse(pull.isRefreshing());
            assertEquals(host.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Records state(list) at each change of the list of the first such fragment, from its first load on. */
    private static List<Integer> watch(FragmentActivity activity, Class<? extends Fragment> screen,
                                       Function<RecyclerArrayAdapter<?>, Integer> state) {
        // The list is returned at once and filled later on the main thread, each time the watched
        // adapter reports a full change.
        List<Integer> seen = new ArrayList<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle saved) {
                // After anything has been recorded, views created later for the same type are not
                // hooked. This keeps a re-created view from adding a second observer.
                if (screen.isInstance(f) && seen.isEmpty()) {
                    RecyclerArrayAdapter<?> rows = adapter(v);
                    // Only onChanged is overridden, so only full-change notifications are recorded
                    // and range insertions or removals are not.
                    rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            seen.add(state.apply(rows));
                        }
                    });
                }
            }
        }, false);
        return seen;
    }

    /** Opens the "more" list of the home page's hot section with that page size, watching its row count. */
    private SummaryFragment openMore(int pageSize) throws Exception {
        // This is the same item the home page's hot section passes to its more list.
        HomePageBean.RecommendItem item = new HomePageBean.RecommendItem();
        item.title = "热门连载";
        item.action = "hot";
        HomePageSummaryListActivity.start(host, item);
        ActivityController<HomePageSummaryListActivity> start = Robolectric.buildActivity(HomePageSummaryListActivity.class,
                next(HomePageSummaryListActivity.class)).create();
        FragmentManager fragments = start.get().getSupportFragmentManager();
        // Runs any pending fragment transactions, so the list fragment is in place to be found.
        fragments.executePendingTransactions();
        SummaryFragment more = (SummaryFragment) fragments.findFragmentById(R.id.homepage_recommend_summary_list);
        // limit is a private int declared in BaseRVFragment and used as the page size. It is set
        // through reflection before the activity moves on, so that the first request already uses
        // it.
        Field limit = BaseRVFragment.class.getDeclaredField("limit");
        limit.setAccessible(true);
        limit.setInt(more, pageSize);
        // A lifecycle callback only sees views created after it is registered, so watch must be
        // set up before start().
        counts = watch(start.get(), SummaryFragment.class, RecyclerArrayAdapter::getCount);
        start.start().postCreate(null).resume().visible();
        return more;
    }

    private static String title(View inScreen) {
        // getRootView reaches the window's root, so the toolbar is found from any view inside the
        // screen.
        return ((Toolbar) inScreen.getRootView().findViewById(R.id.toolbar)).getTitle().toString();
    }

    private Intent next(Class<? extends Activity> screen) {
        // Each call consumes the host's most recently started Intent, so two calls in a row read
        // two different starts.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <A extends Activity> A open(Class<A> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    private static Fragment page(FragmentActivity activity, int pagerId, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
        // result is null for a page that the pager has not created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    private static RecyclerView list(View root) {
        return ((EasyRecyclerView) root.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private static <T> RecyclerArrayAdapter<T> adapter(View root) {
        return (RecyclerArrayAdapter<T>) list(root).getAdapter();
    }

    /** The list loaded and its "more" footer went: the last page came. */
    private static boolean ended(View root) {
        // getItemCount also counts the adapter's footer, while getCount counts only the data. With
        // 4 books and the "more" footer the counts are 5 and 4, so the list has not ended. The
        // child check then requires every row to be laid out, which the tall screen allows.
        RecyclerArrayAdapter<?> rows = adapter(root);
        return rows.getItemCount() == rows.getCount() && list(root).getChildCount() == rows.getCount();
    }

    /** The book titles shown in the list, in order. */
    private static String titles(View root) {
        List<String> shown = new ArrayList<>();
        // Reads only the rows that are laid out, so a book scrolled off screen would be missing
        // from the result.
        for (int i = 0; i < list(root).getChildCount(); i++) {
            shown.add(((TextView) list(root).getChildAt(i).findViewById(R.id.tvSubCateTitle)).getText().toString());
        }
        return String.join("|", shown);
    }

    /** Every text shown under view, each followed by "|". */
    private static String texts(View view) {
        // A TextView, including a button, gives its text followed by "|". A ViewGroup gives its
        // children's texts depth-first in child order, and any other view gives "". Example: a
        // group holding the texts "a" and then a group with "b" gives "a|b|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
