// Replacement for the com.youth.banner library's click listener (library not served): told the clicked page's position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
