/*
 * Handles a picked Uri. Null cancels the selection; otherwise the URI string becomes a media item
 * that is selected, finishing on a 0 result and cancelling on any other.
 */
package app.media;

import android.net.Uri;

public final class UriPickCallback
implements PermissionCallback {
    public final SystemSelectorFragment owner;

    public UriPickCallback(SystemSelectorFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(Object result) {
        Uri uri = (Uri)result;
        SelectorFragmentBase fragment = this.owner;
        if (uri == null) {
            fragment.cancelSelection();
            return;
        }
        String path = uri.toString();
        int selectionMode = SystemSelectorFragment.selectionMode;
        MediaItem media = fragment.buildMedia(path);
        // Below Android Q the item's realPath replaces its path. From Q on, the path built from
        // the URI string is kept.
        media.path = SdkCheck.isAtLeastQ() ? media.path : media.realPath;
        if (fragment.selectMedia(media, false) == 0) {
            fragment.finishSelection();
        } else {
            fragment.cancelSelection();
        }
    }
}
