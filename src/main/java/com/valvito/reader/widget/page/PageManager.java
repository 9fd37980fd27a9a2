/*
 * Turns cached chapter text into pages sized to the view and draws the current page with a title,
 * battery level, clock and page counter. Every move goes through openChapter, which reads and
 * paginates the chapter, tells the listener, and has fetchMissing ask for any uncached neighbours.
 * While the text is missing, pages is null, a loading line is drawn, and the poll runnable checks
 * the cache every POLL_MILLIS.
 */
package com.valvito.reader.widget.page;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.valvito.reader.R;
import com.valvito.reader.bean.BookMixAToc.mixToc.Chapters;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.cache.ChapterCache;
import com.valvito.reader.manager.SettingsManager;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.DateUtils;
import com.valvito.reader.utils.FileUtils;
import com.valvito.reader.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages the chapters of one book on a PageView. Chapter text is read back from ChapterCache; a
 * chapter that is not cached (the current one or its neighbours) is asked for through
 * PageListener.onFetchChapters, and the page shows it once it lands in the cache. The position
 * (chapter index and page) is kept per book id in PrefsHelper.
 * A local book (isFromSD) is one chapter, the file FileUtils.getWifiTransFile(id).
 */
public class PageManager {
    /**
     * Background colour resources by theme index; draw clamps theme into this range, so an
     * out-of-range stored theme gets the nearest end.
     */
    private static final int[] THEME_COLORS = {R.color.read_theme_0, R.color.read_theme_1, R.color.read_theme_2, R.color.read_theme_3};
    private static final int NIGHT_BACKGROUND = 0xFF1C1C1C;
    private static final long POLL_MILLIS = 300;

    /**
     * onFetchChapters only asks the screen to fetch; PageManager learns of arrival by polling the
     * cache, not through a callback.
     */
    public interface PageListener {
        void onChapterChanged(int pos);

        void onFetchChapters(List<Chapters> chapters);

        void onLoadEnded();

        void onChaptersReady(List<Chapters> chapters);

        /**
         * count is the number of pages of the current chapter.
         */
        void onPageCountChanged(int count);

        void onProgressChanged(int progress);
    }

    private final PageView view;
    private final Recommend.RecommendBooks book;
    private final InterstitialAd interstitialAd;
    private final RewardedVideoAd rewardAd;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Chapters> chapters = new ArrayList<>();
    /**
     * Keys from requestKey of every chapter passed to onFetchChapters; entries are only ever
     * added.
     */
    private final Set<String> requested = new HashSet<>();
    private PageListener listener;
    /**
     * Index into chapters; restored from preferences, it can exceed the list until setChapters
     * clamps it.
     */
    private int chapter;
    // The page shown; while the chapter's text is missing, the page to show once it comes (-1: last).
    private int page;
    private List<List<String>> pages;
    private int pageMode;
    private int theme;
    private boolean nightMode;
    private int battery = 100;
    private int pageTurns;
    private boolean released;

    /**
     * Stops once the chapter shows, the book is released or there are no chapters. When the text
     * arrives, refreshPage reopens it and, with pages set, fetchMissing posts no further poll.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!released && pages == null && !chapters.isEmpty()) {
                if (isCached(chapter)) {
                    refreshPage();
                } else {
                    view.postDelayed(this, POLL_MILLIS);
                }
            }
        }
    };

    PageManager(PageView view, Recommend.RecommendBooks book, InterstitialAd interstitialAd, RewardedVideoAd rewardAd) {
        this.view = view;
        this.book = book;
        this.interstitialAd = interstitialAd;
        this.rewardAd = rewardAd;
        chapter = PrefsHelper.getInstance().getInt(book._id + "_chapter", 0);
        page = PrefsHelper.getInstance().getInt(book._id + "_page", 0);
        SettingsManager settings = SettingsManager.getInstance();
        pageMode = settings.getPageMode();
        theme = settings.getReadTheme();
        nightMode = settings.isNightMode();
        setPaintSize(settings.getTextSize());
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
        // A local book has no table of contents, so one chapter titled after the book is made
        // here, once the listener can hear of it; the isEmpty check keeps a second call from
        // redoing it.
        if (book.isFromSD && chapters.isEmpty()) {
            Chapters local = new Chapters();
            local.title = book.title;
            setChapters(Collections.singletonList(local));
        }
    }

    /**
     * May come more than once (cached list, then the network's, or a new source). Each chapter's
     * sequenceId becomes its list index, which is also its cache index.
     */
    public void setChapters(List<Chapters> list) {
        if (list.isEmpty()) {
            return;
        }
        chapters.clear();
        chapters.addAll(list);
        for (int i = 0; i < chapters.size(); i++) {
            // These fields are written on the caller's own objects, which the list holds by
            // reference.
            chapters.get(i).sequenceId = i;
            chapters.get(i).bookId = book._id;
            chapters.get(i).sourceType = book.bookSource;
        }
        if (listener != null) {
            listener.onChaptersReady(chapters);
        }
        // A saved index 40 with a 30-chapter list opens chapter 29; the saved page is passed on
        // and clamped by openChapter.
        openChapter(Math.min(chapter, chapters.size() - 1), page);
    }

    public int getCurrentChapterIndex() {
        return chapter;
    }

    public boolean hasPreviousChapter() {
        return chapter > 0;
    }

    public boolean hasNextChapter() {
        return chapter < chapters.size() - 1;
    }

    public void jumpToChapter(int index) {
        if (index >= 0 && index < chapters.size()) {
            openChapter(index, 0);
        }
    }

    public boolean pageDown() {
        // Inside a chapter this moves one page. On the last page, or while the text is missing, it
        // opens the next chapter at page 0; at the end of the book it returns false.
        if (pages != null && page < pages.size() - 1) {
            page++;
            onPageTurned();
            return true;
        }
        if (hasNextChapter()) {
            openChapter(chapter + 1, 0);
            onPageTurned();
            return true;
        }
        return false;
    }

    public boolean pageUp() {
        if (pages != null && page > 0) {
            page--;
            onPageTurned();
            return true;
        }
        if (hasPreviousChapter()) {
            // -1 asks for the last page, so going back continues from the end of the previous
            // chapter.
            openChapter(chapter - 1, -1);
            onPageTurned();
            return true;
        }
        return false;
    }

    public int getProgress() {
        return pages == null ? 0 : page;
    }

    public void seekToProgress(int progress) {
        if (pages != null) {
            // With 12 pages, 20 becomes 11 and -3 becomes 0; unlike a turn, a seek does not count
            // toward pageTurns.
            page = Math.max(0, Math.min(progress, pages.size() - 1));
            if (listener != null) {
                listener.onProgressChanged(page);
            }
            view.invalidate();
        }
    }

    /**
     * Reads the current chapter again (for a new font, size or arrival) and keeps the page.
     */
    public void refreshPage() {
        if (!chapters.isEmpty()) {
            openChapter(chapter, page);
        }
    }

    /**
     * Shows the current chapter again from the cache. A chapter already asked for is not asked
     * for again, so a failing chapter does not loop; reopening the book asks anew.
     */
    public void reloadCurrentChapter() {
        refreshPage();
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        SettingsManager.getInstance().setPageMode(pageMode);
        refreshPage();
    }

    public void setTextSize(int size) {
        SettingsManager.getInstance().setTextSize(size);
        // A new text size changes how much fits on a line and a page, so pages are rebuilt; the
        // page index is kept and clamped to the new count.
        setPaintSize(size);
        refreshPage();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        SettingsManager.getInstance().setReadTheme(theme);
        view.invalidate();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        SettingsManager.getInstance().setNightMode(nightMode);
        view.invalidate();
    }

    public void onBatteryChanged(int level) {
        battery = level;
        view.invalidate();
    }

    public void onTimeTick() {
        view.invalidate();
    }

    /**
     * The keys match those the constructor reads; a pending -1 is saved as 0 so a reopened book
     * starts on a real page.
     */
    public void saveState() {
        PrefsHelper.getInstance().put(book._id + "_chapter", chapter);
        PrefsHelper.getInstance().put(book._id + "_page", Math.max(page, 0));
    }

    public void release() {
        released = true;
        view.removeCallbacks(poll);
    }

    private void openChapter(int index, int targetPage) {
        chapter = index;
        // The position is set before reading so that draw and the poll see the target even when
        // the text is missing.
        page = targetPage;
        String text = readChapter(index);
        pages = text == null ? null : paginate(text);
        if (pages != null) {
            // -1 becomes the last page and other targets clamp down: target 7 in a 5-page chapter
            // shows page 4.
            page = page < 0 ? pages.size() - 1 : Math.min(page, pages.size() - 1);
        }
        // onChapterChanged fires even while the text is missing; page count, progress and
        // onLoadEnded wait until there are pages.
        if (listener != null) {
            listener.onChapterChanged(index);
            if (pages != null) {
                listener.onPageCountChanged(pages.size());
                listener.onProgressChanged(page);
                listener.onLoadEnded();
            }
        }
        fetchMissing();
        view.invalidate();
    }

    private void fetchMissing() {
        List<Chapters> missing = new ArrayList<>();
        // Covers the chapter and its neighbours inside the list: for chapter 0 of 10 that is 0 and
        // 1, and for chapter 9 it is 8 and 9.
        for (int i = Math.max(0, chapter - 1); i <= chapter + 1 && i < chapters.size(); i++) {
            // requested.add runs last, so cached and local chapters are not marked as asked; it is
            // false for a key already present, so no chapter is asked twice.
            if (!book.isFromSD && !isCached(i) && requested.add(requestKey(i))) {
                missing.add(chapters.get(i));
            }
        }
        if (!missing.isEmpty() && listener != null) {
            listener.onFetchChapters(missing);
        }
        // Removing first keeps at most one poll queued, however often chapters open.
        view.removeCallbacks(poll);
        if (pages == null) {
            view.postDelayed(poll, POLL_MILLIS);
        }
    }

    private String requestKey(int index) {
        // The source is part of the key, so after setChapters switches source the same indexes are
        // asked for again.
        return book._id + "/" + book.bookSource + "/" + index;
    }

    private boolean isCached(int index) {
        // A local book always checks its single file, whatever the index.
        return book.isFromSD ? FileUtils.isChapterCached(book._id, 1, "")
                : FileUtils.isChapterCached(book._id, index, book.bookSource);
    }

    private String readChapter(int index) {
        // A local file sits where chapter 1 of source "" would: FileUtils.getWifiTransFile.
        String text = book.isFromSD ? ChapterCache.getInstance().getChapter(book._id, 1, "")
                : ChapterCache.getInstance().getChapter(book._id, index, book.bookSource);
        return CacheKeys.localize(text, view.getContext());
    }

    private void onPageTurned() {
        if (listener != null) {
            listener.onProgressChanged(page);
        }
        view.invalidate();
        AppUtils.showAdWithReward(view.getContext(), interstitialAd, rewardAd, ++pageTurns);
    }

    private void setPaintSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                view.getResources().getDisplayMetrics()));
        infoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                view.getResources().getDisplayMetrics()));
    }

    private static float lineHeight(Paint paint) {
        // Lines are 1.5 times the text size: 40 px text gives 60 px lines.
        return paint.getTextSize() * 1.5f;
    }

    private float margin() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, view.getResources().getDisplayMetrics());
    }

    private int width() {
        // Before layout the view has no size, so the screen's size is used; onSizeChanged
        // repaginates with the real size later.
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Breaks each paragraph into lines that fit the width, one character at a time, and fills
     * pages with as many lines as fit between the title and the footer.
     */
    private List<List<String>> paginate(String text) {
        float maxWidth = width() - 2 * margin();
        float lineHeight = lineHeight(textPaint);
        float infoHeight = lineHeight(infoPaint);
        // With a 1920 px view, 48 px margins, 54 px info lines and 60 px text lines: (1920 - 96 -
        // 108) / 60 = 28.6, so 28 lines. A tiny view still gets 1.
        int linesPerPage = Math.max(1, (int) ((height() - 2 * margin() - 2 * infoHeight) / lineHeight));
        List<List<String>> result = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        // Dropping carriage returns lets CRLF text split on \n; blank lines are skipped, so no
        // empty lines separate paragraphs.
        for (String paragraph : text.replace("\r", "").split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            // Two ideographic spaces (U+3000) indent each paragraph and count toward its first
            // line's width.
            paragraph = "\u3000\u3000" + paragraph;
            int start = 0;
            while (start < paragraph.length()) {
                int end = start;
                float lineWidth = 0;
                while (end < paragraph.length()) {
                    lineWidth += textPaint.measureText(paragraph, end, end + 1);
                    // With maxWidth 100 and 30 px characters, three fit (90) and the fourth
                    // reaches 120, so the line takes three. end > start keeps at least one
                    // character per line.
                    if (lineWidth > maxWidth && end > start) {
                        break;
                    }
                    end++;
                }
                lines.add(paragraph.substring(start, end));
                start = end;
                if (lines.size() == linesPerPage) {
                    result.add(lines);
                    lines = new ArrayList<>();
                }
            }
        }
        // Keeps the last partial page, and gives empty text one empty page so there is a page to
        // draw.
        if (!lines.isEmpty() || result.isEmpty()) {
            result.add(lines);
        }
        return result;
    }

    void draw(Canvas canvas) {
        canvas.drawColor(nightMode ? NIGHT_BACKGROUND
                : ContextCompat.getColor(view.getContext(), THEME_COLORS[Math.max(0, Math.min(theme, THEME_COLORS.length - 1))]));
        int textColor = nightMode ? 0xFF8A8A8A : Color.BLACK;
        textPaint.setColor(textColor);
        infoPaint.setColor(textColor);
        float margin = margin();
        float infoHeight = lineHeight(infoPaint);
        // Before setChapters clamps it, chapter can point past the list, so the title is drawn
        // only when it exists.
        if (chapter < chapters.size() && chapters.get(chapter).title != null) {
            canvas.drawText(chapters.get(chapter).title, margin, margin + infoHeight, infoPaint);
        }
        float y = margin + 2 * infoHeight;
        if (pages == null) {
            canvas.drawText(view.getContext().getString(R.string.read_page_loading), margin, y + lineHeight(textPaint), textPaint);
        } else {
            for (String line : pages.get(page)) {
                y += lineHeight(textPaint);
                canvas.drawText(line, margin, y, textPaint);
            }
        }
        // Battery and time sit on the bottom-left baseline; the one-based counter is right-aligned
        // on the same baseline.
        float bottom = height() - margin;
        canvas.drawText(battery + "%  " + DateUtils.getCurrentTime("HH:mm"),
                margin, bottom, infoPaint);
        if (pages != null) {
            String progress = (page + 1) + "/" + pages.size();
            canvas.drawText(progress, width() - margin - infoPaint.measureText(progress), bottom, infoPaint);
        }
    }
}
