/*
 * When run, reports a stored exception to the player's analytics collector, reached through the
 * listener of the given EventDispatcher. Mode 0 sends event code 1029 wrapping the exception with
 * kind 3; any other mode sends 1014 with kind 2.
 */
package app.media;

public final class ErrorReportRunnable implements Runnable {
    public final int mode;
    public final EventDispatcher owner;
    public final Exception error;

    public ErrorReportRunnable(EventDispatcher dispatcher, Exception exception, int mode) {
        this.mode = mode;
        this.owner = dispatcher;
        this.error = exception;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Exception exception = this.error;
        EventDispatcher dispatcher = this.owner;
        switch (mode) {
            case 0: {
                dispatcher.getClass();
                int sdkInt = MediaUtil.SDK_INT;
                // Assumes the dispatcher's listener is a RendererListener and its player's
                // collector is an AnalyticsCollector; otherwise these casts throw
                // ClassCastException.
                AnalyticsCollector collector = (AnalyticsCollector) ((RendererListener) dispatcher.listener).player.analyticsCollector;
                EventTime eventTime = collector.createEventTime();
                // The event time is created once and used both for the send and inside the event
                // object, so both carry the same time.
                collector.sendEvent(eventTime, 1029, new ExceptionEvent(eventTime, exception, 3));
                return;
            }
            default: {
                dispatcher.getClass();
                int sdkInt = MediaUtil.SDK_INT;
                AnalyticsCollector collector = (AnalyticsCollector) ((RendererListener) dispatcher.listener).player.analyticsCollector;
                EventTime eventTime = collector.createEventTime();
                collector.sendEvent(eventTime, 1014, new ExceptionEvent(eventTime, exception, 2));
                return;
            }
        }
    }
}
