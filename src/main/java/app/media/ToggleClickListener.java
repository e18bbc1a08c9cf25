/*
 * Forwards a title bar click to the holder's wrapped handler. It does nothing when the owner has
 * no holder or when ClickUtils reports a fast double click.
 */
package app.media;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final TitleBar owner;

    public ToggleClickListener(TitleBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WrappedHolder holder = this.owner.holder;
        if (holder != null) {
            holder.getClass();
            if (!ClickUtils.isFastDoubleClick()) {
                holder.wrapped.onTitleBarClick();
            }
        }
    }
}
