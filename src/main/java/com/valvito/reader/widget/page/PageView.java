/*
 * Hands drawing and paging to its PageManager and turns touches into page turns and menu requests.
 * Until openBook has run and a TouchListener is set, touches get View's default handling and
 * nothing is drawn. A gesture becomes a swipe once it moves sideways beyond the system touch slop,
 * which calls onScrollStart once.
 */
package com.valvito.reader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.valvito.reader.bean.Recommend;

/**
 * The reader's page. A tap in the left third turns back, in the right third forward, in the
 * middle third asks for the menu; a horizontal swipe turns as its direction says. What it draws
 * and how it pages comes from the PageManager that openBook returns.
 */
public class PageView extends View {
    private TouchListener touchListener;
    private PageManager pageManager;
    private float downX;
    /**
     * Set when a gesture passes the touch slop and cleared on each new down.
     */
    private boolean scrolling;

    public interface TouchListener {
        /**
         * Asked before any turn; false keeps the page (the touch only closed a menu).
         */
        boolean canTurnPage();

        void onCenterClick();

        void onLeftClick();

        void onRightClick();

        void onScrollStart();
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageManager openBook(Recommend.RecommendBooks book, InterstitialAd interstitialAd, RewardedVideoAd rewardAd) {
        // The manager draws through this view and reads its size and resources, so it is built
        // with it; a new call replaces the earlier manager.
        pageManager = new PageManager(this, book, interstitialAd, rewardAd);
        return pageManager;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageManager != null) {
            // A new size changes how many lines fit, so the chapter is paginated again.
            pageManager.refreshPage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageManager != null) {
            pageManager.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageManager == null || touchListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways distance counts, so a vertical drag stays a tap.
                if (!scrolling && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    scrolling = true;
                    touchListener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                int width = getWidth();
                if (scrolling) {
                    if (touchListener.canTurnPage()) {
                        // Ending right of the down point goes back; anywhere else goes forward.
                        if (x > downX) {
                            pageManager.pageUp();
                        } else {
                            pageManager.pageDown();
                        }
                    }
                } else if (x > width / 3f && x < width * 2 / 3f) {
                    touchListener.onCenterClick();
                } else if (touchListener.canTurnPage()) {
                    if (x <= width / 3f) {
                        touchListener.onLeftClick();
                        pageManager.pageUp();
                    } else {
                        touchListener.onRightClick();
                        pageManager.pageDown();
                    }
                }
                break;
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }
}
