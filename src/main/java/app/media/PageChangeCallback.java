/*
 * Keeps the extract screen's result tabs in step with the pager.
 */
package app.media;

import androidx.viewpager2.widget.ViewPager2;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Marks the tab of the shown result page as selected.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ResourceExtractActivity activity;

    public PageChangeCallback(ResourceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < activity.resultTabs.size(); i++) {
            // Only the tab at position is selected. A position past the last tab leaves none
            // selected.
            activity.resultTabs.get(i).setSelected(i == position);
        }
    }
}
