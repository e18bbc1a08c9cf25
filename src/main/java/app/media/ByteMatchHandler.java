/*
 * Handles messages whose obj is a session id byte array by walking the registry's sessions,
 * calling refresh on each one visited, and acting on the first session whose id matches.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

public final class ByteMatchHandler
extends Handler {
    public final DrmSessionRegistry owner;

    public ByteMatchHandler(DrmSessionRegistry registry, Looper looper) {
        super(looper);
        this.owner = registry;
    }

    @Override
    public final void handleMessage(Message message) {
        byte[] eventSessionId = (byte[])message.obj;
        if (eventSessionId == null) {
            return;
        }
        // Sessions before the match are refreshed as well. The loop returns at the first match, so
        // sessions after it are not refreshed.
        for (DrmSessionEntry session : (ArrayList<DrmSessionEntry>)this.owner.sessions) {
            session.refresh();
            byte[] sessionId = session.sessionId;
            if (!Arrays.equals(sessionId, eventSessionId)) continue;
            // Only what 2 on a session in mode 0 and state 4 calls requestLicense(false). Any
            // other match simply ends the loop.
            if (message.what == 2 && session.mode == 0 && session.state == 4) {
                int sdkInt = MediaUtil.SDK_INT;
                session.requestLicense(false);
            }
            return;
        }
    }
}
