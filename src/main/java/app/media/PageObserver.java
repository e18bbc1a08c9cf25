/*
 * Keeps a list popup in step with its adapter's data. A change re-shows the popup only if it is
 * already visible, and invalidation dismisses it.
 */
package app.media;

import android.database.DataSetObserver;

public final class PageObserver extends DataSetObserver {

    public final ListPopup pager;

    @Override
    public final void onChanged() {
        ListPopup pager = this.pager;
        if (pager.isShowing()) {
            pager.show();
        }
    }

    @Override
    public final void onInvalidated() {
        pager.dismiss();
    }

    public PageObserver(ListPopup popup) {
        super();
        this.pager = popup;
    }
}
