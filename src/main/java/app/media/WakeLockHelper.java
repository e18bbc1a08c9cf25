/*
 * Fetches the PowerManager system service through the application context, not the caller's own
 * context, at construction.
 */
package app.media;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHelper {

    public WakeLockHelper(Context context) {
        PowerManager powerManager = (PowerManager) context
                .getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
    }
}
