/*
 * Implements a Kotlin suspend lambda by hand. invoke makes a copy through create and runs
 * invokeSuspend on it, which converts the held list to JSON through ServiceLocator and writes it
 * to BrowserSettings' MMKV under HISTORY without suspending. Each run replaces the whole stored
 * value.
 */
package app.media;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that stores the browser's search history (a list of Strings) as JSON under
 * HISTORY.
 */
public final class SaveSuggestionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The list is kept as a reference and serialized only when the body runs.
     */
    public final List history;

    public SaveSuggestionsCoroutine(List history, Continuation continuation) {
        super(2, continuation);
        this.history = history;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the list is carried over, so each launch gets its own instance.
        return new SaveSuggestionsCoroutine(this.history, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveSuggestionsCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure delivered on resumption before anything is written.
        kotlin.ResultKt.throwOnFailure(result);
        BrowserSettings.getMmkv().encode("HISTORY", ServiceLocator.getInstance().toJson(this.history));
        return Unit.INSTANCE;
    }
}
