/*
 * Decorates a RequestCall. Status, completion and cancel go straight to the upstream call, while
 * subscribe wraps the subscriber in a CallbackForwarder that is given this wrapper before
 * subscribing upstream.
 */
package app.media;

import java.util.concurrent.Executor;

public final class ExecutorWrapper
implements RequestCall {
    public final Executor executor;
    public final RequestCall upstream;

    public ExecutorWrapper(Executor executor, RequestCall publisher) {
        this.executor = executor;
        this.upstream = publisher;
    }

    @Override
    public final RequestCall copy() {
        // The upstream call is copied too, so the copy shares the executor but not the call. clone
        // returns the same result as copy.
        return new ExecutorWrapper(this.executor, this.upstream.copy());
    }

    @Override
    public final void subscribe(RequestCallback subscriber) {
        CallbackForwarder forwarder = new CallbackForwarder(this, subscriber);
        this.upstream.subscribe(forwarder);
    }

    @Override
    public final HttpRequest getStatus() {
        return this.upstream.getStatus();
    }

    @Override
    public final boolean isDone() {
        return this.upstream.isDone();
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final Object clone() {
        return this.copy();
    }
}
