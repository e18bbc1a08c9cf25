/*
 * Zero-argument Kotlin function. When invoked, it takes the base context from its component's Hilt
 * component manager and calls KeyboardUtils.showPrompt with that context, its id and its callback
 * wrapped in an ActionCallbackAdapter. It returns Unit, so callers get no value back.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;

public final class ContextAwareProvider extends Lambda implements Function0 {

    public final ComponentHost component;
    public final int id;
    public final ActionCallback callback;

    public ContextAwareProvider(ComponentHost component, int id, ActionCallback callback) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.component = component;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The cast requires the Hilt internal manager type; any other manager throws
        // ClassCastException.
        Context baseContext = ((dagger.hilt.android.internal.managers.a) this.component.getComponentManager()).getBaseContext();
        Intrinsics.checkExpressionNotNull(baseContext, "getBaseContext(...)");
        ActionCallbackAdapter adapter = new ActionCallbackAdapter(this.callback);
        KeyboardUtils.showPrompt(baseContext, this.id, adapter);
        return Unit.INSTANCE;
    }
}
