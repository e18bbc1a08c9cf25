/*
 * When run, shows the share dialog for the activity and its items. It passes a cancel callback and
 * a confirm callback that both report to the same presenter. The confirm callback also gets the
 * current selection, the maximum count and the items.
 */
package app.media;

import android.app.Activity;

import java.util.ArrayList;

public final class ShareTask implements Runnable {

    public final Activity activity;

    public final ArrayList items;

    public final ArrayList selected;

    public final int maxCount;

    public final SelectionPresenter presenter;

    @Override
    public final void run() {
        ShareDialogs.show(
                this.activity,
                this.items,
                new CancelCallback(presenter),
                new ConfirmCallback(presenter, this.selected, this.maxCount, this.items)
        );
    }

    public ShareTask(
            SelectionPresenter presenter,
            Activity activity,
            ArrayList items,
            ArrayList selected,
            int maxCount) {
        this.presenter = presenter;
        this.activity = activity;
        this.items = items;
        this.selected = selected;
        this.maxCount = maxCount;
    }
}
