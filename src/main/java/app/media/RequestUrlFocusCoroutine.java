/*
 * Implements a Kotlin suspend lambda by hand. invoke builds a fresh copy through create, tied to
 * the given continuation, and runs that copy's invokeSuspend. invokeSuspend does all its work at
 * once and never suspends.
 */
package app.media;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import vip.qnjx.v.ui.activity.ResourceBrowserActivity;

/**
 * Coroutine body run on the main thread when page script asks for the url field: focuses it and
 * shows the keyboard.
 */
public final class RequestUrlFocusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceBrowserActivity activity;

    public RequestUrlFocusCoroutine(ResourceBrowserActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RequestUrlFocusCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RequestUrlFocusCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in on resumption before any view is touched.
        kotlin.ResultKt.throwOnFailure(result);
        ResourceBrowserBinding binding = this.activity.binding;
        // With no binding yet, the body does nothing.
        if (binding != null) {
            // Focus comes first because the input method only shows for the focused view.
            binding.edtRb.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.edtRb, InputMethodManager.SHOW_IMPLICIT);
        }
        return Unit.INSTANCE;
    }
}
