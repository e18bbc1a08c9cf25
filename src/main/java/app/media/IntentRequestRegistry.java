/*
 * Passes PendingRequest objects between components within the process. Each request is stored in a
 * static map under a random UUID, and only the UUID goes into the Intent, as extra i_uuid_b_c.
 * takeFromIntent removes the entry, so each request can be taken once.
 */
package app.media;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public final class IntentRequestRegistry {

    public static final HashMap pendingIntentData = new HashMap();

    public static final HashMap reverseIntentData = new HashMap();

    public static PendingRequest takeFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Serializable serializableExtra = intent.getSerializableExtra("i_uuid_b_c");
        if (serializableExtra instanceof UUID) {
            // Removing the entry makes a second take return null. A missing extra, or one that is
            // not a UUID, also gives null.
            return (PendingRequest) pendingIntentData.remove((UUID) serializableExtra);
        }
        return null;
    }

    public static void putToIntent(PendingRequest request, Intent intent) {
        // A null request leaves the intent untouched.
        if (request != null) {
            UUID randomUUID = UUID.randomUUID();
            pendingIntentData.put(randomUUID, request);
            intent.putExtra("i_uuid_b_c", randomUUID);
        }
    }
}
