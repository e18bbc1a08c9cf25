package app.media;

import android.view.View;

/**
 * Receives the clicks of a binding's ClickCallbacks, each with the id it was made with.
 */
public interface CallbackHandler {
    void onClick(View view, int sourceId);
}
