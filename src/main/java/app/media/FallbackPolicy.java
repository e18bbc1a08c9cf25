/*
 * Reacts to playlist load failures by asking the tracker's retry policy for a fallback. When the
 * policy picks type 2, it excludes the failed URI's playlist bundle for the returned duration. It
 * reads the tracker's master playlist, bundle map and error policy, and does nothing once
 * primarySnapshot is set. Every path returns false.
 */
package app.media;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;

public final class FallbackPolicy
implements PlaylistErrorListener {
    public final PlaylistTracker owner;

    /**
     * The marker argument is ignored.
     */
    public FallbackPolicy(PlaylistTracker tracker, TrackerMarker marker) {
        this(tracker);
    }

    private FallbackPolicy(PlaylistTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void detach() {
        // Detaching removes this listener from the tracker's listener list.
        this.owner.listeners.remove(this);
    }

    @Override
    public final boolean onLoadError(Uri uri, LoadFailure failure, boolean forceRetry) {
        PlaylistTracker tracker = this.owner;
        // Once a primary snapshot exists, no fallback or exclusion is attempted.
        if (tracker.primarySnapshot != null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        MasterPlaylist playlist = tracker.masterPlaylist;
        int sdkInt = MediaUtil.SDK_INT;
        List list = playlist.variants;
        int excludedCount = 0;
        HashMap bundles = tracker.playlistBundles;
        // Counts variants that are still excluded at this moment.
        for (int i = 0; i < list.size(); ++i) {
            PlaylistBundle bundle = (PlaylistBundle)bundles.get(((PlaylistVariant)list.get(i)).url);
            if (bundle == null || now >= bundle.excludeUntilMs) continue;
            ++excludedCount;
        }
        // The arguments are 1, 0, the variant count and the still-excluded count. For example, 4
        // variants with 1 excluded gives (1, 0, 4, 1).
        FallbackOptions options = new FallbackOptions(1, 0, tracker.masterPlaylist.variants.size(), excludedCount);
        FrameTime frameTime = ((RetryPolicy)tracker.errorPolicy).selectFallback(options, failure);
        // Only type 2 leads to exclusion. A null result or another type leaves bundles untouched,
        // and a URI with no bundle is skipped.
        if (frameTime != null && frameTime.type == 2) {
            PlaylistBundle bundle = (PlaylistBundle)bundles.get(uri);
            if (bundle != null) {
                PlaylistBundle.exclude(bundle, frameTime.durationMs);
                return false;
            }
        }
        return false;
    }
}
