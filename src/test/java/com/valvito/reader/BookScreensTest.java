/*
 * Drives the book detail, the fanwen book detail and the search screen under Robolectric against
 * the stub server. Each test calls the screen's own start(...) from a bare host activity, then
 * next builds the activity from the Intent that was asked for, so the screen gets exactly the
 * extras the app would pass. idleUntil from ReaderTest waits until the loaded data shows. The test
 * then clicks and checks the Intent the screen asks for next. Shelf state is read back through the
 * BookshelfManager singleton.
 */
package com.valvito.reader;

import static com.valvito.reader.ReaderTest.ZS_ID;
import static com.valvito.reader.ReaderTest.click;
import static com.valvito.reader.ReaderTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.bean.support.RefreshCollectionIconEvent;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.stub.StubServer;
import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.ui.activity.SearchActivity;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The book detail, the fanwen book detail and search, each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {
    /**
     * Plain activity used only as the caller of the screens' start(...) methods, so that its
     * shadow records the Intent each one asks for.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Started before any screen is built, because the screens begin loading during their own
        // setup.
        StubServer.startShared();
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Builds the activity that from asked for last, after checking that it is of the given type. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity returns null when nothing was started, so a screen that started
        // nothing fails here with a NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the built screen is fully
        // shown and has begun its loads.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView binds no rows until it has a size. Measuring and laying it out at 1000x2000
     * makes findViewHolderForAdapterPosition return a holder instead of null.
     */
    private static RecyclerView recommendations(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.rvRecommendBoookList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void detailShowsTheBookAndItsRecommendationsAndTogglesTheShelf() throws Exception {
        BookDetailActivity.start(host, ZS_ID);
        BookDetailActivity detail = next(host, BookDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rvRecommendBoookList);
        // The title and the recommendation list can arrive separately, so the test waits for both
        // before asserting either.
        idleUntil(() -> "剑来长安".equals(text(detail, R.id.tvBookListTitle)) && list.getAdapter().getItemCount() > 0);
        assertEquals("剑来长安", text(detail, R.id.tvBookListTitle));
        assertTrue(text(detail, R.id.tvBookListAuthor).contains("顾青山"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvRecommendBookList).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());

        View join = detail.findViewById(R.id.btnJoinCollection);
        // The book is not on the shelf at the start, so the first click adds it under source
        // "zhuishu" and switches the label to the remove text. The second click reverses both.
        click(join);
        assertTrue(BookshelfManager.getInstance().isOnShelf(ZS_ID, "zhuishu"));
        assertEquals(detail.getString(R.string.book_detail_remove_collection), ((TextView) join).getText().toString());
        click(join);
        assertFalse(BookshelfManager.getInstance().isOnShelf(ZS_ID, "zhuishu"));
        assertEquals(detail.getString(R.string.book_detail_join_collection), ((TextView) join).getText().toString());

        // A tap on the first recommendation must open the fanwen detail. next also builds that
        // screen, so it has to start without throwing.
        click(recommendations(detail).findViewHolderForAdapterPosition(0).itemView);
        next(detail, FanwenBookDetailActivity.class);
    }

    /**
     * The author line searches for the author, once the book has loaded; before that a tap does
     * nothing, and so does a change of the shelf made elsewhere.
     */
    @Test
    public void aTapOnTheAuthorSearchesForTheAuthorOnceTheBookHasLoaded() throws Exception {
        // The id is unknown to the stub, so no book ever loads and the author tap is expected to
        // start nothing.
        BookDetailActivity.start(host, "nosuchbook");
        BookDetailActivity unknown = next(host, BookDetailActivity.class);
        click(unknown.findViewById(R.id.tvBookListAuthor));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        EventBus.getDefault().post(new RefreshCollectionIconEvent());
        // EventBus writes its messages, such as an exception thrown by a subscriber, under the
        // "EventBus" tag. An empty log there means the shelf event was handled quietly even with
        // no book loaded. The logs are passed as the failure message so they show when this fails.
        assertTrue(ShadowLog.getLogsForTag("EventBus").toString(), ShadowLog.getLogsForTag("EventBus").isEmpty());

        BookDetailActivity.start(host, ZS_ID);
        BookDetailActivity detail = next(host, BookDetailActivity.class);
        // Waiting on the title alone is enough here, because the author line is filled from the
        // same loaded book.
        idleUntil(() -> "剑来长安".equals(text(detail, R.id.tvBookListTitle)));
        click(detail.findViewById(R.id.tvBookListAuthor));
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The label only has to contain the author, but the search keyword must be the bare name.
        assertEquals("顾青山", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));
    }

    @Test
    public void fanwenDetailShowsTheBookAndItsCategoryReadsAndShelves() throws Exception {
        HomePageBean.RecommendDetail d = new HomePageBean.RecommendDetail();
        d.bookId = "1001";
        d.sourceType = "79xs.com";
        d.catId = "1";
        FanwenBookDetailActivity.start(host, d);
        FanwenBookDetailActivity detail = next(host, FanwenBookDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rvRecommendBoookList);
        idleUntil(() -> "剑来长安".equals(text(detail, R.id.tvBookListTitle)) && list.getAdapter().getItemCount() > 0);
        assertEquals("剑来长安", text(detail, R.id.tvBookListTitle));
        assertTrue(text(detail, R.id.tvCatgory).contains("武侠仙侠"));
        // The category list for this book holds a single entry in the stub data.
        assertEquals(1, list.getAdapter().getItemCount());

        click(detail.findViewById(R.id.btnJoinCollection));
        // The shelf is keyed by the book id together with its source, here "1001" with "79xs.com".
        assertTrue(BookshelfManager.getInstance().isOnShelf("1001", "79xs.com"));

        click(detail.findViewById(R.id.btnRead));
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the book as a Serializable extra named "recommendBooksBean", which
        // carries the source and the chapter-index path.
        Recommend.RecommendBooks book = (Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean");
        assertEquals("79xs.com", book.bookSource);
        assertEquals("http://www.79xs.com/Html/Book/1/1001/Index.html", book.path);
    }

    @Test
    public void searchShowsHintsThenResultsAndOpensTheDetail() throws Exception {
        // With a null keyword the screen shows its hint list instead of searching.
        SearchActivity.start(host, null);
        SearchActivity search = next(host, SearchActivity.class);
        ListView hints = search.findViewById(R.id.lvSearchHints);
        idleUntil(() -> hints.getAdapter().getCount() > 0);
        assertEquals(5, hints.getAdapter().getCount());

        // performItemClick with a null view and position 0 acts like a tap on the first hint,
        // which starts a search for it and hides the hints.
        hints.performItemClick(null, 0, 0);
        RecyclerView results = ((EasyRecyclerView) search.findViewById(R.id.recyclerview)).getRecyclerView();
        idleUntil(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, hints.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());

        // The results need the same measure and layout as in recommendations before their first
        // row can be clicked.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        click(results.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), open.getComponent().getClassName());
        // The single result is the stub's book, so the detail is opened with ZS_ID.
        assertEquals(ZS_ID, open.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }
}
