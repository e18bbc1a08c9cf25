/*
 * Produces ContextAwareProduct objects that pair the application context with whatever the
 * delegate factory creates, using DefaultFactory when no delegate is given.
 */
package app.media;

import android.content.Context;

public final class ContextAwareFactory implements Factory {
    public final Context appContext;
    public final Factory delegate;

    public ContextAwareFactory(Context context) {
        this(context, new DefaultFactory());
    }

    public ContextAwareFactory(Context context, Factory factory) {
        // Only the application context is kept, so an Activity or other short-lived context passed
        // in is not retained.
        this.appContext = context.getApplicationContext();
        this.delegate = factory;
    }

    @Override
    public final Product create() {
        return new ContextAwareProduct(this.appContext, this.delegate.create());
    }
}
