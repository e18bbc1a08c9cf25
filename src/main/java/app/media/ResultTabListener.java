package app.media;

import android.view.View;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * A result tab of the resource extract screen: selects the page of the same index.
 */
public final class ResultTabListener implements View.OnClickListener {
    public final ResourceExtractActivity activity;
    public final int index;

    public ResultTabListener(ResourceExtractActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.binding.viewPager.setCurrentItem(index, false);
    }
}
