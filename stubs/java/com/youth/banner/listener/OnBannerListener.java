// Stand-in for com.youth.banner.listener.OnBannerListener of youth banner (io.github.youth5201314:banner), not served here.
package com.youth.banner.listener;

/**
 * Called when a banner page is clicked, with the page's data and its position.
 */
public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
