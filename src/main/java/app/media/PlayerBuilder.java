/*
 * Collects player settings and builds a single ExoPlayerImpl. build may run once only: it sets
 * built, and checkState rejects any second call. A missing track selector or load control is
 * filled in with a default at build time, so values assigned earlier take precedence. The
 * deprecated no-argument constructor leaves context null, and that null is what DefaultLoadControl
 * then receives.
 */
package app.media;

import android.content.Context;

public final class PlayerBuilder {

    public final Context context;
    public AudioCapabilities audioCapabilities;
    public DefaultLoadControl loadControl;
    public PipelineHolder trackSelector;
    public final Clock clock;
    public boolean built;
    public boolean tunnelingEnabled;
    public boolean pauseAtEndOfMediaItems;

    @Deprecated
    public PlayerBuilder() {
        this.context = null;
        this.audioCapabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
        this.clock = ClockHolder.DEFAULT;
    }

    public PlayerBuilder(Context context) {
        this.context = context;
        this.audioCapabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
        this.clock = ClockHolder.DEFAULT;
    }

    public final ExoPlayerImpl build() {
        Preconditions2.checkState(!built);
        built = true;
        if (trackSelector == null) {
            trackSelector = new PipelineHolder();
        }

        if (loadControl == null) {
            loadControl = new DefaultLoadControl(context);
        }

        return new ExoPlayerImpl(this, null);
    }
}
