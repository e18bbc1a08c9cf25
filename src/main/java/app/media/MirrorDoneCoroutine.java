/*
 * A coroutine body that closes a progress dialog and shows a message on the mirror activity.
 * create builds a fresh instance with the same dialog, activity and message for each continuation,
 * and invoke runs it straight into invokeSuspend. The body never suspends: it passes the incoming
 * result to throwOnFailure, dismisses the dialog, then shows the message, with null shown as an
 * empty string.
 */
package app.media;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import vip.qnjx.v.ui.activity.VideoMirrorActivity;

public final class MirrorDoneCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final SimpleDialog dialog;
    public final VideoMirrorActivity activity;
    public final String message;

    public MirrorDoneCoroutine(SimpleDialog dialog, VideoMirrorActivity activity, String message, Continuation<? super MirrorDoneCoroutine> continuation) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, (Continuation)continuation);
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new MirrorDoneCoroutine(this.dialog, this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MirrorDoneCoroutine)this.create((CoroutineScope)coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        String text;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The result check runs before the dialog is touched, so the dialog is dismissed only if
        // this call returns.
        BindingAdapters.throwOnFailure(object);
        this.dialog.dismiss();
        // A null message becomes an empty string, so showMessage always gets non-null text.
        if (this.message == null) {
            text = "";
        } else {
            String current = this.message;
            text = current;
        }
        String message = text;
        BindingAdapters.showMessage(this.activity, message);
        return Unit.INSTANCE;
    }
}
