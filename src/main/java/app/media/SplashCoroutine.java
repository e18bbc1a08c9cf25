package app.media;

import android.content.Intent;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import vip.qnjx.v.ui.activity.MainActivity;
import vip.qnjx.v.ui.activity.SplashActivity;

/**
 * Coroutine body with no suspension point. Opens the main screen and closes the splash: on a start
 * after the user protocol was accepted, and when the protocol dialog is accepted.
 */
public final class SplashCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((SplashCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(o);
        SplashActivity activity = this.activity;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        return Unit.INSTANCE;
    }

    public SplashCoroutine(SplashActivity activity, Continuation<? super SplashCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object o, Continuation completion) {
        return new SplashCoroutine(this.activity, completion);
    }
}
