package app.media;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.BindPhoneActivity;

/**
 * Answer of a login or a phone binding: the loading dialog goes; a success closes the screen, a
 * failure is shown.
 */
public final class LoginResultHandler implements Function1<Object, Unit> {
    public final Activity activity;

    public LoginResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        if (baseResponse == null) {
            return Unit.INSTANCE;
        }
        BindingAdapters.dismissLoading(activity);
        if (baseResponse.isSuccess()) {
            BindingAdapters.showToast(activity, activity.getString(activity instanceof BindPhoneActivity ? R.string.bp_success : R.string.login_success));
            activity.finish();
        } else {
            BindingAdapters.handleResponse(activity, baseResponse);
        }
        return Unit.INSTANCE;
    }
}
