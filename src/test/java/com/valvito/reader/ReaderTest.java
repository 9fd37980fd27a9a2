/*
 * Opens ReadActivity for each kind of book source against the shared stub server and checks what
 * the reader shows and does, reading the drawn text of the page view through shown instead of its
 * pixels. The helpers are shared with the other tests: open builds the reader from the intent
 * ReadActivity.start records, idleUntil pumps the main looper and real time until a condition
 * holds, and pages and offersRetryAndLeave read private fields by reflection. Every step that
 * posts work to the main looper is followed by an idle or an idleUntil, and every wait is followed
 * by an assertion, since idleUntil never fails by itself.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.valvito.reader.bean.BookSource;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.manager.BookshelfManager;
import com.valvito.reader.manager.SettingsManager;
import com.valvito.reader.service.DownloadBookService;
import com.valvito.reader.stub.StubServer;
import com.valvito.reader.ui.activity.BookSourceActivity;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.FileUtils;
import com.valvito.reader.utils.PrefsHelper;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;
import com.valvito.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.valvito.reader.widget.page.PageManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The reader as ReadActivity.start opens it, for each kind of source, and what it offers: paging,
 * chapters, the saved place, download, change of source and the shelf on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * The zhuishu id the tests use most; each chapter constant is text that one of the book's
     * first three chapters is expected to contain.
     */
    static final String ZS_ID = "5b10a1c2d3e4f50617283901";
    static final String CHAPTER_1 = "山门外的雪下了三天";
    static final String CHAPTER_2 = "长安城的夜雨打湿了朱雀大街";
    static final String CHAPTER_3 = "酒楼上的老人认出了那把剑";

    /**
     * A fresh folder per test; the text-file test writes the file it opens into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StubServer.startShared();
    }

    /**
     * Builds a book the way the reader receives it: id, source and, for site sources, the path of
     * the book's page; title and author are always the same.
     */
    static Recommend.RecommendBooks book(String id, String source, String path) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = id;
        book.title = "剑来长安";
        book.author = "顾青山";
        book.bookSource = source;
        book.path = path;
        return book;
    }

    static Recommend.RecommendBooks zhuishu() {
        return book(ZS_ID, "zhuishu", null);
    }

    static Recommend.RecommendBooks fanwen() {
        return book("1001", "79xs.com", "http://www.79xs.com/Html/Book/1/1001/Index.html");
    }

    /**
     * Checks done before each round; a round advances the main looper's clock by 50 ms and sleeps
     * 50 ms of real time so work on other threads can finish, for at most 200 rounds, about 10
     * seconds. It returns even when done never held, so callers assert afterwards; the final idle
     * runs whatever was posted since the last round.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the reader as the app does and waits until the first chapter's text shows. */
    static ActivityController<ReadActivity> open(Recommend.RecommendBooks book, String text) throws InterruptedException {
        // Robolectric only records what start asks for, so the recorded intent is used to build
        // and set up the reader; a null text skips the wait for callers that check something else.
        Activity host = Robolectric.setupActivity(Activity.class);
        ReadActivity.start(host, book);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        if (text != null) {
            idleUntil(() -> shown(controller.get()).contains(text));
            // The drawn text doubles as the failure message, so a mismatch shows what was on the
            // page.
            assertTrue(shown(controller.get()), shown(controller.get()).contains(text));
        }
        return controller;
    }

    /** The text the page view draws. */
    static String shown(Activity activity) {
        // Drawing onto a Canvas that only appends what drawText(String, float, float, Paint)
        // receives yields the page's strings in drawing order; text drawn through other overloads
        // is not caught.
        StringBuilder text = new StringBuilder();
        activity.findViewById(R.id.read_pv_page).draw(new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.append(s);
            }
        });
        return text.toString();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's click debounce, dialog buttons). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PageManager pages(Activity reader) {
        // The reader keeps its PageManager in a private field named pageManager, read here by
        // reflection, so the name has to match that field.
        return ReflectionHelpers.getField(reader, "pageManager");
    }

    /**
     * A down and an up at the same point, halfway down the view and 50 ms apart; as the paging
     * test shows, a tap near the right edge turns forward and one near the left turns back.
     */
    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void zhuishuBookShowsItsChapterFromTheBookApi() throws Exception {
        open(zhuishu(), CHAPTER_1);
    }

    @Test
    public void fanwenBookShowsItsChapterByTheParseRules() throws Exception {
        open(fanwen(), CHAPTER_1);
        // Besides showing the text, the 79xs.com book's first chapter must be cached under its id
        // and source.
        assertTrue(FileUtils.isChapterCached("1001", 0, "79xs.com"));
    }

    @Test
    public void switchedSourceBookShowsItsChapterByTheCrawlerRules() throws Exception {
        Recommend.RecommendBooks book = book(ZS_ID, "switchsource", "http://www.crawlsite-one.test/book/" + ZS_ID + "/");
        // With latelyFollower 1 the switched source loads; the failure test uses 9 for a crawler
        // rule that is gone.
        book.latelyFollower = 1;
        open(book, CHAPTER_1);
        assertTrue(FileUtils.isChapterCached(ZS_ID, 0, "switchsource"));

        // A book page whose host carries an explicit port must load as well; this book's chapter
        // has different text, so the two opens cannot be confused.
        String id = "5b10a1c2d3e4f50617283902";
        Recommend.RecommendBooks withPort = book(id, "switchsource", "http://www.crawlsite-one.test:8080/book/" + id + "/");
        withPort.latelyFollower = 1;
        open(withPort, "休眠舱的灯一盏一盏亮起");
    }

    @Test
    public void pagesTurnChaptersMoveAndTheBookReopensWhereItWasLeft() throws Exception {
        // At this text size a chapter spans several pages, so a tap turns a page within the
        // chapter instead of reaching the next one.
        SettingsManager.getInstance().setTextSize(200);
        ActivityController<ReadActivity> controller = open(zhuishu(), CHAPTER_1);
        ReadActivity reader = controller.get();
        PageManager pm = pages(reader);
        View page = reader.findViewById(R.id.read_pv_page);
        String first = shown(reader);

        // A tap at 90 % of the width goes one page forward (progress 1, different text); one at 10
        // % comes back to progress 0.
        tap(page, page.getWidth() * 0.9f);
        assertEquals(1, pm.getProgress());
        assertFalse(first.equals(shown(reader)));
        tap(page, page.getWidth() * 0.1f);
        assertEquals(0, pm.getProgress());

        // Pages down until the reader crosses into the second chapter, index 1; each pageDown must
        // report success.
        while (pm.getCurrentChapterIndex() == 0) {
            assertTrue(pm.pageDown());
        }
        idleUntil(() -> shown(reader).contains(CHAPTER_2.substring(0, 2)));
        assertTrue(shown(reader).contains(CHAPTER_2.substring(0, 2)));

        // The chapter buttons go through click so what each click posts runs before the next; next
        // moves from index 1 to 2, previous back to 1.
        click(reader.findViewById(R.id.read_tv_next_chapter));
        assertEquals(2, pm.getCurrentChapterIndex());
        idleUntil(() -> shown(reader).contains(CHAPTER_3.substring(0, 2)));
        assertTrue(shown(reader).contains(CHAPTER_3.substring(0, 2)));
        click(reader.findViewById(R.id.read_tv_pre_chapter));
        assertEquals(1, pm.getCurrentChapterIndex());
        // One page into the second chapter, so the progress to restore is above zero and differs
        // from a chapter start.
        pm.pageDown();
        int progress = pm.getProgress();
        assertTrue(progress > 0);
        controller.pause().stop().destroy();

        // After the first reader is destroyed, a new one for the same book must come back to
        // chapter index 1 at the same progress.
        ReadActivity again = open(zhuishu(), null).get();
        idleUntil(() -> pages(again).getProgress() == progress);
        assertEquals(1, pages(again).getCurrentChapterIndex());
        assertEquals(progress, pages(again).getProgress());
    }

    @Test
    public void theRewardOfferShowsTheInterstitialOnlyWhenDeclined() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PrefsHelper.getInstance().put("reward_threshold", 100);
        // The listener counts closes in a one-element array, since the anonymous class can only
        // capture an effectively final variable, and reloads the ad after each close so it is
        // ready for the next show.
        int[] interstitials = {0};
        InterstitialAd ad = new InterstitialAd(host);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitials[0]++;
                ad.loadAd(null);
            }
        });
        ad.loadAd(null);
        RewardedVideoAd video = new RewardedVideoAd();
        AppUtils.resetRewardTime();
        AppUtils.showAdWithReward(host, ad, video, 1);
        // Advances the main looper's clock by 16 minutes between the first offer and the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));

        // Declining the offer dialog shows the interstitial once; accepting after the rewarded
        // video has loaded uses the video, which is then no longer loaded, and shows no further
        // interstitial.
        AppUtils.showAdWithReward(host, ad, video, 4);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, interstitials[0]);
        video.loadAd(null, null);
        AppUtils.showAdWithReward(host, ad, video, 6);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(video.isLoaded());
        assertEquals(1, interstitials[0]);
    }

    @Test
    public void downloadFetchesTheChaptersAfterTheCurrentOne() throws Exception {
        String id = "5b10a1c2d3e4f50617283904";
        // This book's first chapter has its own text, so the wait is for that text.
        ReadActivity reader = open(book(id, "zhuishu", null), "委托人把照片推过桌面").get();
        click(reader.findViewById(R.id.read_tv_download));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry of the download choices; the test expects it to fetch the ten
        // chapters after the current one, indexes 1 to 10, and nothing at 11.
        dialog.getListView().performItemClick(null, 0, 0);
        // The reader only asks for the service and Robolectric records that start, so the service
        // is built from the recorded intent and its command is run by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadBookService.class, service).create().startCommand(0, 1);
        // Completion is reported by a toast saying 10 of 10, formatted from the same resource the
        // app uses.
        String done = reader.getString(R.string.book_read_download_complete, 10, 10);
        idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 10; i++) {
            assertTrue(FileUtils.isChapterCached(id, i, "zhuishu"));
        }
        assertFalse(FileUtils.isChapterCached(id, 11, "zhuishu"));
    }

    @Test
    public void changeOfSourceListsTheSourcesAndReadsFromTheChosenOne() throws Exception {
        ReadActivity reader = open(fanwen(), CHAPTER_1).get();
        click(reader.findViewById(R.id.read_tv_source));
        // BookSourceActivity is started for a result; it is built from that intent so the result
        // can be handed back with the same one.
        Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        BookSourceActivity sources = Robolectric.buildActivity(BookSourceActivity.class, intent).setup().get();
        RecyclerView list = ((EasyRecyclerView) sources.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerArrayAdapter<BookSource> adapter = (RecyclerArrayAdapter<BookSource>) list.getAdapter();
        // Three sources are expected; the loop below picks the switchsource entry whose sourceId
        // is 1.
        idleUntil(() -> adapter.getCount() == 3);
        assertEquals(3, adapter.getCount());
        int chosen = 0;
        while (!"switchsource".equals(adapter.getItem(chosen).source) || adapter.getItem(chosen).sourceId != 1) {
            chosen++;
        }
        // measure(0, 0) and a layout pass make the list bind its rows, so the chosen one has a
        // view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(chosen).itemView);
        assertTrue(sources.isFinishing());

        // The chooser's result intent goes back to the reader as RESULT_OK; the reader must then
        // cache chapter 0 under ZS_ID for switchsource and show the same first chapter.
        shadowOf(reader).receiveResult(intent, Activity.RESULT_OK, shadowOf(sources).getResultIntent());
        idleUntil(() -> FileUtils.isChapterCached(ZS_ID, 0, "switchsource") && shown(reader).contains(CHAPTER_1));
        assertTrue(FileUtils.isChapterCached(ZS_ID, 0, "switchsource"));
        assertTrue(shown(reader).contains(CHAPTER_1));
    }

    @Test
    public void backOffersTheShelfOnceAndAddingPutsTheBookThere() throws Exception {
        ReadActivity reader = open(zhuishu(), CHAPTER_1).get();
        // A book that is not on the shelf asks on back; the positive button shelves it and closes
        // the reader.
        reader.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(reader.isFinishing());
        assertTrue(BookshelfManager.getInstance().isOnShelf(ZS_ID, "zhuishu"));

        ReadActivity again = open(zhuishu(), CHAPTER_1).get();
        // Once the book is shelved, back closes at once: the latest dialog is still the one seen
        // before, so no new one was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    /** An unknown book, a switched source whose crawler rule is gone, a book site out of reach. */
    @Test
    public void aBookThatCannotBeLoadedOffersRetryAndLeave() throws Exception {
        // Three failures in turn: an id unknown to the stub, a switched-source book whose
        // latelyFollower has no crawler rule, and a book site out of reach.
        Recommend.RecommendBooks ruleGone = book("5b10a1c2d3e4f50617289998", "switchsource", "http://www.crawlsite-one.test/book/5b10a1c2d3e4f50617289998/");
        ruleGone.latelyFollower = 9;
        offersRetryAndLeave(book("5b10a1c2d3e4f50617289999", "zhuishu", null));
        offersRetryAndLeave(ruleGone);
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there;
        // pointing http.proxyPort at it makes requests that follow that proxy setting fail to
        // connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            offersRetryAndLeave(book("1009", "79xs.com", "http://m.79xs.com/Html/Book/1/1009/Index.html"));
        } finally {
            // StubServer.startShared is called again even if the check fails, so later tests run
            // against the stub.
            StubServer.startShared();
        }
    }

    /**
     * Opens without waiting for text, waits until the reader has set its private
     * chapterErrorDialog, checks it is showing, then leaves through its leave item, which must
     * finish the reader; retry is never pressed.
     */
    static void offersRetryAndLeave(Recommend.RecommendBooks book) throws InterruptedException {
        ReadActivity reader = open(book, null).get();
        idleUntil(() -> ReflectionHelpers.getField(reader, "chapterErrorDialog") != null);
        Dialog dialog = ReflectionHelpers.getField(reader, "chapterErrorDialog");
        assertTrue(dialog != null && dialog.isShowing());
        click(dialog.findViewById(R.id.read_book_leave_text));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aTextFileOpenedFromAnotherAppIsReadAndShelved() throws Exception {
        // The file is opened the way another app would open it: ACTION_VIEW with its file URI and
        // text/plain, built straight into ReadActivity without start.
        File file = folder.newFile("story.txt");
        Files.write(file.toPath(), "一个人的故事。\n第二段。".getBytes(StandardCharsets.UTF_8));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, view).setup().get();
        idleUntil(() -> shown(reader).contains("一个人的故事"));
        assertFalse(reader.isFinishing());
        assertTrue(shown(reader), shown(reader).contains("一个人的故事"));
        // The shelved entry takes the file name without its extension as id and an empty source.
        assertTrue(BookshelfManager.getInstance().isOnShelf("story", ""));
    }
}
