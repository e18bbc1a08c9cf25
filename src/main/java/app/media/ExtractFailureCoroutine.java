/*
 * Coroutine body that runs after a text extraction fails: it dismisses the progress dialog and
 * shows the exception message as a toast on the activity. create copies the captured dialog,
 * activity and exception into a new instance bound to the given continuation, and invoke runs that
 * copy at once. The body never suspends and always finishes with Unit.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import vip.qnjx.v.ui.activity.TextExtractActivity;

public final class ExtractFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SimpleDialog $progressDialog;
    public final TextExtractActivity activity;
    public final Exception $it;

    public ExtractFailureCoroutine(SimpleDialog simpleDialog, TextExtractActivity textExtractActivity,
                            Exception exc, Continuation<? super ExtractFailureCoroutine> continuation) {
        // Arity 2 matches the Function2 interface, with a scope and a continuation as the two
        // arguments.
        super(2, (Continuation) continuation);
        $progressDialog = simpleDialog;
        activity = textExtractActivity;
        $it = exc;
    }

    /**
     * Builds a fresh instance through create and runs it at once with Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExtractFailureCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure result, this throws it before any UI work happens.
        BindingAdapters.throwOnFailure(obj);
        $progressDialog.dismiss();
        String message = $it.getMessage();
        // Falls back to an empty string so that showToast always gets a non-null message, even for
        // exceptions without one.
        if (message == null) {
            message = "";
        }
        TextExtractActivity textExtractActivity = activity;
        textExtractActivity.getClass();
        String str = message;
        BindingAdapters.showToast(textExtractActivity, str);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TextExtractActivity textExtractActivity = activity;
        Exception exc = $it;
        return new ExtractFailureCoroutine($progressDialog, textExtractActivity, exc, continuation);
    }
}
