package app.media;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import vip.qnjx.v.ui.activity.MainActivity;

/**
 * Keeps the bottom tabs in step with the main pager: the tab of the shown page is the selected
 * one.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < activity.tabViews.size(); i++) {
            TextView tabView = activity.tabViews.get(i);
            tabView.setSelected(i == position);
        }
    }
}
