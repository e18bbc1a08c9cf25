/*
 * Invoker that hands its request, transform and scheduler collaborators to the base class but
 * answers each call by passing only the request to a delegate callback, dropping the arguments
 * array.
 */
package app.media;

public final class DelegatingInvoker extends BaseInvoker {
    public final ResultCallback2 delegate;

    public DelegatingInvoker(RequestFactory requestFactory, ResponseTransformer responseTransformer, SchedulerProvider schedulers, ResultCallback2 delegate) {
        super(requestFactory, responseTransformer, schedulers);
        this.delegate = delegate;
    }

    @Override // app.media.BaseInvoker
    public Object invoke(ServiceCall request, Object[] arguments) {
        return this.delegate.handle(request);
    }
}
