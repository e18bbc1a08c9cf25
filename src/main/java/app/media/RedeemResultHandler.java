package app.media;

import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.RedeemVipActivity;

/**
 * Answer of a redeem: the loading dialog goes; a success refreshes the account and closes the
 * screen, a failure is shown.
 */
public final class RedeemResultHandler implements Function1<Object, Unit> {
    public final RedeemVipActivity activity;

    public RedeemResultHandler(RedeemVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        activity.hideDialog();
        if (baseResponse.isSuccess()) {
            activity.showToast(activity.getString(R.string.rv_success));
            // The refresh outlives the screen, which closes at once.
            BindingAdapters.launch(GlobalScope.INSTANCE, null, new RedeemVipCoroutine(activity, null), 3);
            activity.finish();
        } else {
            activity.showData(baseResponse);
        }
        return Unit.INSTANCE;
    }
}
