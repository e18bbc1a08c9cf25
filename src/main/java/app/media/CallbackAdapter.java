/*
 * Adapts a stored mode into a listener event. For every mode, accept casts its argument to
 * AnalyticsListener and calls only getClass on it, so a non-listener argument fails the cast.
 */
package app.media;

public final class CallbackAdapter implements ListenerEvent {
    public final int mode;

    public CallbackAdapter(EventTime eventTime, String name, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                ((AnalyticsListener) obj).getClass();
                return;
        }
    }
}
