/*
 * Captures a dialog, an activity and a message, and each invoke runs them on a fresh copy made by
 * create. The dialog is dismissed before the toast is requested.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;

/**
 * Coroutine step that dismisses the dialog, then passes the message to BindingAdapters.showToast with the activity;
 * it never suspends and always returns Unit.INSTANCE.
 */
public final class DismissAndShowToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog controller;
    public final Activity activity;
    public final String message;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a new instance bound to the given continuation and runs its body at
        // once with Unit as the resumed value, so one captured lambda can be launched many times.
        return ((DismissAndShowToast) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes to BindingAdapters.throwOnFailure before any dialog or toast
        // work starts.
        BindingAdapters.throwOnFailure(result);

        controller.dismiss();

        String toastMessage = message;
        // A null message becomes an empty string, so BindingAdapters.showToast always receives non-null text.
        if (toastMessage == null) {
            toastMessage = "";
        }

        BindingAdapters.showToast(activity, toastMessage);

        return Unit.INSTANCE;
    }

    public DismissAndShowToast(SimpleDialog controller, Activity activity, String message, Continuation<? super DismissAndShowToast> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored; only the captured dialog, activity and message carry over
        // to the copy.
        return new DismissAndShowToast(this.controller, this.activity, this.message, continuation);
    }
}
