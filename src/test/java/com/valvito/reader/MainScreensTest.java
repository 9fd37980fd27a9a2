/*
 * Drives the launcher and the screens it opens under Robolectric against the shared stub server:
 * the shelf tab's list and tip, the feedback form's send and refusal, and the settings screen
 * whose switches the reader applies both when it returns from that screen and on its next start.
 * Robolectric records activity starts without running them, so each test reads the intent an
 * activity started and builds the next activity from it. Readers are opened through openReader,
 * which waits for the catalogue to fill, and the main looper is idled after each step that posts
 * work.
 */
package com.valvito.reader;

import static com.valvito.reader.BookScreensTest.next;
import static com.valvito.reader.ReaderTest.idleUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvito.reader.bean.Recommend;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.stub.StubServer;
import com.valvito.reader.ui.activity.FeedbackActivity;
import com.valvito.reader.ui.activity.MainActivity;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.ui.activity.SearchActivity;
import com.valvito.reader.ui.activity.SettingActivity;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The launcher's own screens: the shelf, feedback, the settings and the menu that opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Only this bit of the decor view's system UI flags is compared, so other flags the reader
     * sets do not change the full-screen checks.
     */
    private static final int HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    @Before
    public void setUp() {
        // Every test here talks to the shared stub server, so it is started before any activity is
        // built.
        StubServer.startShared();
    }

    /**
     * The shelf is the first page of the main pager; its view is read from the fragment the
     * pager's adapter gives for position 0, and a fragment's view stays null until it has been
     * created.
     */
    private static View shelf(MainActivity main) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpagerMain)).getAdapter()).getItem(0).getView();
    }

    /**
     * The shelf's EasyRecyclerView wraps the RecyclerView that holds the rows; counts and clicks
     * go to the inner one.
     */
    private static RecyclerView shelfList(MainActivity main) {
        return ((EasyRecyclerView) shelf(main).findViewById(R.id.recyclerview)).getRecyclerView();
    }

    /**
     * Opens a reader from a plain host activity the way the app does, then waits until the
     * catalogue list holds three entries, so the book's chapters are loaded before keys are sent
     * or settings are changed.
     */
    private static ReadActivity openReader(Recommend.RecommendBooks book) throws InterruptedException {
        Activity from = Robolectric.setupActivity(Activity.class);
        ReadActivity.start(from, book);
        ReadActivity reader = next(from, ReadActivity.class);
        ListView catalog = reader.findViewById(R.id.read_iv_category);
        idleUntil(() -> catalog.getAdapter().getCount() == 3);
        return reader;
    }

    /**
     * Returns whether the reader consumed the key: true while volume paging is on, false after it
     * has been switched off.
     */
    private static boolean volumeDown(ReadActivity reader) {
        return reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    /**
     * One book is shelved before launch, so the shelf opens with one row and the tip; a second
     * book must appear on return, and tapping a row must start the reader with that row's book.
     */
    @Test
    public void shelfListsItsBooksShowsTheTipsAndOpensABook() throws Exception {
        BookshelfManager.getInstance().addBook(ShelfAndHistoryTest.book("s1", "zhuishu"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView tips = shelf(main).findViewById(R.id.tvTips);
        // The tip becomes visible only after loading finishes, so the test waits for it before
        // reading its text.
        idleUntil(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("书源来自第三方网站，加载失败时可以换源。\n请勿在阅读时驾驶。", tips.getText().toString());
        assertEquals(1, shelfList(main).getAdapter().getItemCount());

        // A book shelved elsewhere shows when the shelf comes back.
        BookshelfManager.getInstance().addBook(ShelfAndHistoryTest.book("s2", "79xs.com"));
        // Pausing and resuming stands for coming back to the shelf; idling lets the work queued on
        // the main looper finish before the rows are counted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shelfList(main);
        assertEquals(2, list.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; an exact 480 by 800 leaves room for both
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String title = ((TextView) row.findViewById(R.id.tvSubCateTitle)).getText().toString();
        row.performClick();
        // The start is only recorded, so the intent is checked: it must name ReadActivity and
        // carry the tapped row's book under recommendBooksBean.
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(title, ((Recommend.RecommendBooks) read.getSerializableExtra("recommendBooksBean")).title);
    }

    @Test
    public void feedbackSendsItsTextAndRefusesAnEmptyOne() throws Exception {
        // The shared stub keeps every feedback it has received across tests, so only entries added
        // after this snapshot are compared.
        List<String> before = new ArrayList<>(StubServer.feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.etContact)).setText("reader@example.org");
        ((TextView) feedback.findViewById(R.id.etFeedback)).setText("  ");
        // Text of only spaces counts as empty: the send is refused with a toast and the screen
        // stays open.
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Runs what the first click posted before the second click, as ReaderTest.click does.
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) feedback.findViewById(R.id.etFeedback)).setText("Chapter 2 is missing");
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The entry arrives after the screen has finished, so the test waits for one new entry and
        // then sleeps 300 ms more; a second send would show up in that time, and the equality
        // below requires exactly one, contact and text joined by a newline.
        idleUntil(() -> StubServer.feedback.size() > before.size());
        Thread.sleep(300);
        assertEquals(Collections.singletonList("reader@example.org\nChapter 2 is missing"),
                StubServer.feedback.subList(before.size(), StubServer.feedback.size()));
    }

    @Test
    public void moreSettingsChangeHowTheOpenReaderReads() throws Exception {
        // At first the volume key pages and navigation is shown; the settings screen is reached
        // through the more item of the reader's setting dialog and is started for a result.
        ReadActivity reader = openReader(ShelfAndHistoryTest.book("5b10a1c2d3e4f50617283901", "zhuishu"));
        assertTrue(volumeDown(reader));
        assertEquals(0, reader.getWindow().getDecorView().getSystemUiVisibility() & HIDE_NAVIGATION);

        reader.findViewById(R.id.read_tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_tv_more).performClick();
        // The settings screen is built from the very intent the reader started for a result, so
        // the same intent can be handed back in receiveResult.
        Intent forResult = shadowOf(reader).getNextStartedActivityForResult().intent;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, forResult).setup().get();
        settings.findViewById(R.id.setting_sc_full_screen).performClick();
        settings.findViewById(R.id.setting_sc_volume_paging).performClick();
        settings.finish();
        // The result is cancelled and carries no data, so the reader has to apply the new settings
        // on the return itself, not from a payload.
        shadowOf(reader).receiveResult(forResult, Activity.RESULT_CANCELED, null);

        // With volume paging now off the key goes unconsumed, and with full screen now on
        // navigation is hidden.
        assertFalse(volumeDown(reader));
        assertEquals(HIDE_NAVIGATION, reader.getWindow().getDecorView().getSystemUiVisibility() & HIDE_NAVIGATION);
    }

    @Test
    public void menuOpensSearchSettingsAndFeedbackAndTheReaderStartsWithTheSettings() throws Exception {
        // Each menu item's start is read back from the recorded intents; the settings screen is
        // then built so its full-screen switch can be flipped, and a reader opened afterwards must
        // already start with navigation hidden, so the setting outlives the screen that changed
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.setting_sc_full_screen).performClick();

        ReadActivity reader = openReader(ShelfAndHistoryTest.book("5b10a1c2d3e4f50617283902", "zhuishu"));
        assertEquals(HIDE_NAVIGATION, reader.getWindow().getDecorView().getSystemUiVisibility() & HIDE_NAVIGATION);
    }
}
