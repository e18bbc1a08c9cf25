/*
 * Interface for reporting a Throwable. Its shared sink is built once by createSink, when the
 * interface initializes.
 */
package app.media;

public interface ErrorReporter {
    public static final ErrorSink sink = createSink();

    static ErrorSink createSink() {
        new SinkPrimer();
        ErrorSink errorSink = new ErrorSink();
        new SinkConfigurer();
        return errorSink;
    }

    void report(Throwable t);
}
