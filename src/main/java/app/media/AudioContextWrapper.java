/*
 * Wraps a Context so that requests for the "audio" system service are answered by the application
 * context, while every other service name goes to the wrapped context.
 */
package app.media;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {
    @Override // android.content.ContextWrapper, android.content.Context
    public final Object getSystemService(String str) {
        if ("audio".equals(str)) {
            return getApplicationContext().getSystemService(str);
        }
        return super.getSystemService(str);
    }

    public AudioContextWrapper(Context context) {
        super(context);
    }
}
