/*
 * View model that keeps the injected UserApi and a redeemResult LiveData that starts with no
 * value; a null userApi fails the constructor's check at once.
 */
package vip.qnjx.v.viewmodel;

import app.media.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import app.media.UserApi;

public final class RedeemVipViewModel extends BaseViewModel {
    public final UserApi userApi;
    public final MutableLiveData redeemResult;

    public RedeemVipViewModel(UserApi userApi) {
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        this.userApi = userApi;
        this.redeemResult = new MutableLiveData();
    }
}
