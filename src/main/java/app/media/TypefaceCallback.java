/*
 * Runnable that hands a ready Typeface to its listener when run, so delivery can be scheduled as a
 * task; the FontLoader argument is not stored.
 */
package app.media;

import android.graphics.Typeface;

public final class TypefaceCallback implements Runnable {
    public final TypefaceListener callback;
    public final Typeface typeface;

    public TypefaceCallback(FontLoader owner, TypefaceListener callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        callback.onTypefaceReady(typeface);
    }
}
