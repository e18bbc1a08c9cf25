/*
 * Hand-written body of a suspend lambda that takes a CoroutineScope. create copies the captured
 * dialog, activity and exception into a new instance bound to the given continuation, invoke
 * builds that instance and runs invokeSuspend at once, and invokeSuspend does all its work in one
 * step without ever suspending.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

/**
 * Reports a trim that failed before ffmpeg ran: closes the progress dialog and shows the
 * exception's message as a toast.
 */
public final class TrimErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog progressDialog;
    public final VideoDurationSelectionActivity activity;
    public final Exception exception;

    public TrimErrorLambda(SimpleDialog progressDialog, VideoDurationSelectionActivity activity, Exception exception, Continuation<? super TrimErrorLambda> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrimErrorLambda(progressDialog, activity, exception, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but not kept, since the captured fields are all this body needs.
        return ((TrimErrorLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(obj);
        progressDialog.dismiss();
        // A null message becomes an empty toast, which shows nothing.
        String message = exception.getMessage();
        BindingAdapters.showToast(activity, message == null ? "" : message);
        // Returning Unit rather than COROUTINE_SUSPENDED tells the caller that the body finished
        // synchronously.
        return Unit.INSTANCE;
    }
}
