/*
 * Keeps the views of both the VIP and SVIP tabs of the pay screen, captured at construction. On
 * each click it passes all of them, plus the clicked view, to the activity's VIP tab handler. It
 * holds no state beyond these references and makes no decision itself, so any view that should
 * select the VIP tab can share one instance.
 */
package app.core.base.ui.listener;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import vip.qnjx.v.module.main.PayActivity;

/**
 * Click on the VIP title tab of the pay screen: hands its views to PayActivity.onVipTabSelected.
 */
public class TitleTabClickListener implements View.OnClickListener {
    /**
     * Every field is final and set once, so the listener always hands over the views it was built
     * with, even if the screen later replaces them.
     */
    public final PayActivity activity;
    public final TextView vipTitleTextView;
    public final View vipTitleLine;
    public final TextView svipTitleTextView;
    public final View svipTitleLine;
    public final HorizontalScrollView vipScrollView;
    public final HorizontalScrollView svipScrollView;
    public final TextView vipRightsTitle;
    public final LinearLayout liveDownloadRight;
    public final Space liveDownloadRightPlaceholder;

    public TitleTabClickListener(PayActivity activity, TextView vipTitleTextView, View vipTitleLine,
            TextView svipTitleTextView, View svipTitleLine, HorizontalScrollView vipScrollView,
            HorizontalScrollView svipScrollView, TextView vipRightsTitle, LinearLayout liveDownloadRight,
            Space liveDownloadRightPlaceholder) {
        this.activity = activity;
        this.vipTitleTextView = vipTitleTextView;
        this.vipTitleLine = vipTitleLine;
        this.svipTitleTextView = svipTitleTextView;
        this.svipTitleLine = svipTitleLine;
        this.vipScrollView = vipScrollView;
        this.svipScrollView = svipScrollView;
        this.vipRightsTitle = vipRightsTitle;
        this.liveDownloadRight = liveDownloadRight;
        this.liveDownloadRightPlaceholder = liveDownloadRightPlaceholder;
    }

    @Override
    public void onClick(View v) {
        // The nine captured views go first in the same order as the constructor takes them, then
        // the clicked view last.
        activity.onVipTabSelected(vipTitleTextView, vipTitleLine, svipTitleTextView, svipTitleLine,
                vipScrollView, svipScrollView, vipRightsTitle, liveDownloadRight, liveDownloadRightPlaceholder, v);
    }
}
