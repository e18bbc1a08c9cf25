/*
 * Callback with one method for a failure and one for a CallbackResult.
 */
package app.media;

public abstract class ResultCallback {
    public abstract void onError(Throwable th);

    public abstract void onSuccess(CallbackResult result);
}
