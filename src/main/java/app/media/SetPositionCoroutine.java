package app.media;

import app.media.de0;
import app.media.m05;
import app.media.n96;
import app.media.nf5;
import app.media.op1;
import app.media.xf0;
import app.media.yf0;

/**
 * Coroutine step that applies the captured position to the dialog; it never suspends and always
 * returns nf5.a.
 */
public final class SetPositionCoroutine extends m05 implements op1 {
    public final SimpleDialog controller;
    public final int position;

    /**
     * Builds a fresh copy bound to the continuation and runs its body once.
     */
    @Override
    public final Object f(Object coroutineScope, Object continuation) {
        return ((SetPositionCoroutine) a((xf0) coroutineScope, (de0) continuation))
                .h(nf5.a);
    }

    @Override
    public final Object h(Object result) {
        yf0 suspendSingleton = yf0.COROUTINE_SUSPENDED;
        n96.m0(result);

        controller.setPosition(position);
        return nf5.a;
    }

    public SetPositionCoroutine(SimpleDialog controller, int position, de0<? super SetPositionCoroutine> continuation) {
        super(2, continuation);
        this.controller = controller;
        this.position = position;
    }

    /**
     * Copies the dialog and position into an instance tied to the new continuation.
     */
    @Override
    public final de0 a(Object obj, de0 continuation) {
        return new SetPositionCoroutine(controller, position, continuation);
    }
}
