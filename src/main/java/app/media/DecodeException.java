package app.media;

/**
 * Carries the SampleFormat being handled, with either a cause or a message. info is not checked
 * for null.
 */
public final class DecodeException extends Exception {

    public final SampleFormat info;

    /**
     * @param cause The cause of the error.
     */
    public DecodeException(Throwable cause, SampleFormat info) {
        super(cause);
        this.info = info;
    }

    /**
     * @param message The detail message for this error.
     */
    public DecodeException(String message, SampleFormat info) {
        super(message);
        this.info = info;
    }

}
