// Stand-in for Google Mobile Ads' AdListener (ad service, not rebuilt): callbacks with empty bodies.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed is offered; the library's AdListener also has callbacks for loading, load
     * failure and opening.
     */
    public void onAdClosed() {
    }
}
