// Stand-in for Google Mobile Ads' AdView (ad service, not rebuilt): an empty view; an ad "loads" at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No listener is ever called, since setAdListener keeps nothing; the library's AdView reports
     * loading and closing to its AdListener.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
