/*
 * Holds a reported flag, a lock object and a callback list; the constructor only checks that the
 * executor and the reportFullyDrawn function are non-null, and stores neither.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class FullyDrawnReporter {
    public boolean reported;
    public final Object lock = new Object();
    public final ArrayList callbacks = new ArrayList();

    public FullyDrawnReporter(Executor executor, final Function0 function0) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(function0, "reportFullyDrawn");
    }
}
