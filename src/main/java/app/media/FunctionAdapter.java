package app.media;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function used as a java.util.function interface; kind 2 is Predicate.
 */
public final class FunctionAdapter implements Predicate {
    public final Function1 function;
    public final int kind;

    public FunctionAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        return ((Boolean) this.function.invoke(value)).booleanValue();
    }
}
