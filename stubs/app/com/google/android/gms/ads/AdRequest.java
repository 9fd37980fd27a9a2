// Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Offers only build(); the library's Builder also takes options, such as keywords and test
     * devices, before building.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
