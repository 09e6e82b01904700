/*
 * Stand-in for OnBannerListener of the banner library (com.youth.banner), which no registry here
 * serves: written from this app's calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * position is the tapped page's index in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
