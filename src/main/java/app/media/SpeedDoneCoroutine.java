package app.media;

import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Coroutine body that dismisses the progress dialog and then shows the message on the speed
 * activity.
 */
public final class SpeedDoneCoroutine
extends SuspendBlock
implements TwoArgFunction {
    public final SimpleDialog dialog;
    public final VideoSpeedActivity activity;
    public final String message;

    public SpeedDoneCoroutine(SimpleDialog dialog, VideoSpeedActivity activity, String message, Resumable<? super SpeedDoneCoroutine> continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, (Resumable)continuation);
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Resumable create(Object object, Resumable continuation) {
        return new SpeedDoneCoroutine(this.dialog, this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the given continuation and runs it immediately.
        return ((SpeedDoneCoroutine)this.create((TaskScope)coroutineScope, (Resumable)continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        String text;
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the dialog is dismissed.
        BindingAdapters.throwOnFailure(object);
        this.dialog.dismiss();
        // A null message is shown as an empty string.
        if (this.message == null) {
            text = "";
        } else {
            String current = this.message;
            text = current;
        }
        String message = text;
        BindingAdapters.showMessage(this.activity, message);
        return UnitValue.INSTANCE;
    }
}
