/*
 * Mutable holder of the current playback item, its URI and a loading flag.
 */
package app.media;

import android.net.Uri;

public final class PlaybackState {
    public PlaybackItem item = null;
    public boolean loading = false;
    public Uri uri = null;
}
