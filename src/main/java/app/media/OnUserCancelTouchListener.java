package app.media;

/**
 * Told by CustomHorizontalScrollView when the user's drag (and its fling) has ended.
 */
public interface OnUserCancelTouchListener {
    void onUserCancel();
}
