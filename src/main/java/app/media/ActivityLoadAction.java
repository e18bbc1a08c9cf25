/*
 * Zero-argument Kotlin function object bound to one AbstractWatermarkActivity. When invoked it
 * syncs the text item unless the activity's text panel is showing, and returns Unit.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public final class ActivityLoadAction extends Lambda<Object> implements Function0<Object> {
    public final AbstractWatermarkActivity activity;

    public ActivityLoadAction(AbstractWatermarkActivity abstractWatermarkActivity) {
        super(0);
        this.activity = abstractWatermarkActivity;
    }

    @Override
    public final Object invoke() {
        // The sync is skipped while the panel is showing, so invoking this then does nothing.
        if (!this.activity.getTextPanelShown()) {
            this.activity.syncTextItem();
        }
        return Unit.INSTANCE;
    }
}
