package vip.qnjx.v;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Microphone stand-in (this machine has none; under Robolectric a MediaRecorder writes no file):
 * on stop it writes real AAC audio made by Debian's ffmpeg, an 880 Hz tone as long as the recording
 * ran on the Robolectric clock, to the output file it was given. Test-side; robolectric.properties
 * registers it for the tests and the start command.
 */
@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        double seconds = Math.max(100, SystemClock.uptimeMillis() - startedAt) / 1000.0;
        try {
            TestMedia.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds,
                    "-c:a", "aac", "-f", "adts", getOutputPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
