package app.media;

import android.view.View;

/**
 * A binding that takes its ClickCallbacks' clicks as onCallbackClick.
 */
public interface CallbackClickListener extends CallbackHandler {
    void onCallbackClick(View view, int sourceId);

    @Override
    default void onClick(View view, int sourceId) {
        onCallbackClick(view, sourceId);
    }
}
