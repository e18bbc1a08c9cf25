package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


/**
 * Coroutine step that applies the captured position to the dialog; it never suspends and always
 * returns Unit.INSTANCE.
 */
public final class SetPositionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog controller;
    public final int position;

    /**
     * Builds a fresh copy bound to the continuation and runs its body once.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetPositionCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(result);

        controller.setPosition(position);
        return Unit.INSTANCE;
    }

    public SetPositionCoroutine(SimpleDialog controller, int position, Continuation<? super SetPositionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.position = position;
    }

    /**
     * Copies the dialog and position into an instance tied to the new continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetPositionCoroutine(controller, position, continuation);
    }
}
