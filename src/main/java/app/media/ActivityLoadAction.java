package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

public final class ActivityLoadAction extends KotlinLambda implements NoArgFunction {
    public final AbstractWatermarkActivity activity;

    public ActivityLoadAction(AbstractWatermarkActivity abstractWatermarkActivity) {
        super(0);
        this.activity = abstractWatermarkActivity;
    }

    /**
     * Skips the refresh while the text panel is shown. The Unit result only satisfies the function
     * type.
     */
    @Override
    public final Object invoke() {
        if (!this.activity.textPanelShown) {
            AbstractWatermarkActivity.refreshTextItem(this.activity);
        }
        return UnitValue.INSTANCE;
    }
}
