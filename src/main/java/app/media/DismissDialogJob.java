/*
 * A coroutine body that dismisses one dialog and then completes without suspending. invoke calls
 * create to build a fresh copy bound to the given continuation, then runs that copy at once with
 * Unit as the resumed result.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DismissDialogJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog $dialog;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(result);
        $dialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DismissDialogJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public DismissDialogJob(SimpleDialog progressDialogBuilder, Continuation<? super DismissDialogJob> continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.$dialog = progressDialogBuilder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy captures the same dialog, so every run dismisses that one dialog.
        return new DismissDialogJob($dialog, continuation);
    }
}
