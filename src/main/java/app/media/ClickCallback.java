package app.media;

import android.view.View;

/**
 * A binding's click listener: passes each click on to its handler with a fixed source id.
 */
public final class ClickCallback implements View.OnClickListener {
    public final CallbackHandler handler;
    public final int sourceId;

    public ClickCallback(CallbackHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.handler.onClick(view, this.sourceId);
    }
}
