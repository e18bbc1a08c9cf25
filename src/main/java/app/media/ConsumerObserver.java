/*
 * Bundles four callbacks into an observer that also serves as the subscription and disposable
 * handle passed to its own subscribe callback. The inherited reference holds the upstream
 * subscription after onSubscribe, and the CANCELLED sentinel marks the end of the stream. onNext
 * delivers values only while the sentinel is absent. onError and onComplete store it before
 * running their callback, so later completions are skipped and later errors go to
 * PluginHooks.onError.
 */
package app.media;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerObserver extends AtomicReference
    implements ObserverInterface, Subscription, Disposable
{
    private static final long serialVersionUID = -7251123623727029452L;
    public final ValueConsumer onNextConsumer;
    public final ValueConsumer onErrorConsumer;
    public final CompletionAction onCompleteAction;
    public final ValueConsumer onSubscribeConsumer;

    public ConsumerObserver(ValueConsumer valueconsumer, ValueConsumer valueconsumer1, CompletionAction completionaction, ValueConsumer valueconsumer2)
    {
        onNextConsumer = valueconsumer;
        onErrorConsumer = valueconsumer1;
        onCompleteAction = completionaction;
        onSubscribeConsumer = valueconsumer2;
    }

    @Override
    public final void cancel()
    {
        // cancel and dispose do exactly the same thing, so either handle ends the stream.
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final void dispose()
    {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public final boolean isDisposed()
    {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onComplete()
    {
        if(get() != SubscriptionHelper.CANCELLED)
        {
            // The sentinel replaces the upstream reference without cancelling it. It is stored
            // before the callback runs, so a signal raised from inside the callback already sees
            // the observer as finished.
            lazySet(SubscriptionHelper.CANCELLED);
            try
            {
                onCompleteAction.run();
            }
            catch(Throwable throwable)
            {
                Exceptions.throwIfFatal(throwable);
                PluginHooks.onError(throwable);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if(get() != SubscriptionHelper.CANCELLED)
        {
            lazySet(SubscriptionHelper.CANCELLED);
            try
            {
                onErrorConsumer.accept(throwable);
            }
            catch(Throwable throwable1)
            {
                Exceptions.throwIfFatal(throwable1);
                // When the error callback itself fails, the original failure and the new one are
                // reported together.
                PluginHooks.onError(new CompositeException(throwable, throwable1));
            }
        } else
        {
            // Errors that arrive after termination are not dropped but routed to the global hook.
            PluginHooks.onError(throwable);
        }
    }

    @Override
    public final void onNext(Object obj)
    {
        if(!isDisposed())
        {
            try
            {
                onNextConsumer.accept(obj);
            }
            catch(Throwable throwable)
            {
                // A failing value callback cancels the upstream, then onError stores the sentinel
                // so no further values are delivered.
                Exceptions.throwIfFatal(throwable);
                ((Subscription)get()).cancel();
                onError(throwable);
            }
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription)
    {
        if(SubscriptionHelper.setOnce(this, subscription))
        {
            try
            {
                // The consumer receives this object, so it can call request or cancel on the
                // stored upstream.
                onSubscribeConsumer.accept(this);
            }
            catch(Throwable throwable)
            {
                Exceptions.throwIfFatal(throwable);
                // If that callback throws, the new subscription is cancelled directly and the
                // failure goes through onError.
                subscription.cancel();
                onError(throwable);
            }
        }
    }

    /**
     * The demand count is forwarded unchanged to whatever the reference currently holds.
     */
    @Override
    public final void request(long l)
    {
        ((Subscription)get()).request(l);
    }
}
