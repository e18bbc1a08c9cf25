/*
 * Wraps an android.os.Message. recycle sends the message to its target, clears the reference and
 * returns the holder to MessagePool.holderPool.
 */
package app.media;

import android.os.Message;

import java.util.ArrayList;

public final class MessageHolder {
    public Message message;

    private MessageHolder() {
    }

    public final void recycle() {
        Message message = this.message;
        // getClass() on a null message throws NullPointerException, so recycle must run only once
        // per assigned message.
        message.getClass();
        message.sendToTarget();
        this.message = null;
        ArrayList arrayList = MessagePool.holderPool;
        synchronized (arrayList) {
            // The pool holds at most 50 holders. Any holder beyond that is left for garbage
            // collection.
            if (arrayList.size() < 50) {
                arrayList.add(this);
            }
        }
    }

    public MessageHolder(HolderMarker marker) {
        this();
    }
}
