/*
 * Suspend lambda that pushes a progress value to a SimpleDialog. invoke builds a fresh instance
 * through create with the same captured values and runs invokeSuspend at once. invokeSuspend
 * computes the value and returns Unit without suspending.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class GridProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SimpleDialog callback;
    public final int index;
    public final int count;
    public final String[][] grid;

    public GridProgressCoroutine(SimpleDialog weakSimpleCallback, int index, int count, String[][] grid, Continuation<? super GridProgressCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callback = weakSimpleCallback;
        this.index = index;
        this.count = count;
        this.grid = grid;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        return ((GridProgressCoroutine) create((CoroutineScope) coroutineScope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(result);
        // Progress is (count + 1) * index divided by the number of grid rows, using integer
        // division. For example, count 9, index 4 and 5 rows give 40 / 5 = 8. An empty grid
        // divides by zero and throws ArithmeticException.
        int i = ((this.count + 1) * this.index) / this.grid.length;
        this.callback.setProgress(i);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured dialog, index, count and grid into the new instance, so invoke
        // computes from the same values as this one.
        return new GridProgressCoroutine(callback, index, count, grid, continuation);
    }
}
