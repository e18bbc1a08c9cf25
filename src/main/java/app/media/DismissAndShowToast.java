package app.media;

import app.media.de0;
import app.media.m05;
import app.media.n96;
import app.media.nf5;
import app.media.op1;
import app.media.xf0;
import app.media.yf0;
import vip.qnjx.v.ui.activity.VideoRecordActivity;

/**
 * Coroutine step that dismisses the dialog, then passes the message to n96.c0 with the activity;
 * it never suspends and always returns nf5.a.
 */
public final class DismissAndShowToast extends m05 implements op1 {
    public final SimpleDialog controller;
    public final VideoRecordActivity activity;
    public final String message;

    /**
     * Builds a fresh copy bound to the continuation and runs its body at once.
     */
    @Override
    public final Object f(Object coroutineScope, Object continuation) {
        return ((DismissAndShowToast) a((xf0) coroutineScope, (de0) continuation))
                .h(nf5.a);
    }

    @Override
    public final Object h(Object result) {
        yf0 suspendSingleton = yf0.COROUTINE_SUSPENDED;
        n96.m0(result);

        controller.dismiss();

        String toastMessage = message;
        // A null message becomes an empty string, so n96.c0 always receives non-null text.
        if (toastMessage == null) {
            toastMessage = "";
        }

        n96.c0(activity, toastMessage);

        return nf5.a;
    }

    public DismissAndShowToast(SimpleDialog controller, VideoRecordActivity activity, String message, de0<? super DismissAndShowToast> continuation) {
        super(2, continuation);
        this.controller = controller;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final de0 a(Object obj, de0 continuation) {
        return new DismissAndShowToast(this.controller, this.activity, this.message, continuation);
    }
}
