/*
 * View model for VIP state. vipInfo starts as the string "none", while orderStatus and
 * updateResult start empty. reportOrderStatus either starts another payment-order status poll or
 * gives up.
 */
package vip.qnjx.v.viewmodel;

import app.media.ApplicationHolder;
import app.media.BaseViewModel;
import app.media.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import app.media.PayOrderStatusPoller;
import app.media.VipApi;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VipViewModel extends BaseViewModel {
    public final VipApi vipApi;
    public final MutableLiveData vipInfo;
    public final MutableLiveData orderStatus;
    public final MutableLiveData updateResult;

    public VipViewModel(VipApi vipApi) {
        Intrinsics.checkNotNullParameter(vipApi, "vipApi");
        this.vipApi = vipApi;
        this.vipInfo = new MutableLiveData("none");
        this.orderStatus = new MutableLiveData();
        this.updateResult = new MutableLiveData();
    }

    public final void reportOrderStatus(int count, String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        // The count caps the attempts. A count of 0, 1 or 2 launches a PayOrderStatusPoller
        // carrying that count. A count of 3 or more instead posts a BaseResponse with code -1 and
        // the not-updated message to updateResult.
        if (count > 2) {
            ApplicationHolder.INSTANCE.getClass();
            String message = ApplicationHolder.getApplication().getString(R.string.common_vip_status_not_update);

            BaseResponse baseResponse = new BaseResponse<Object>(
            	-1, message, (Object) null, false, 8, null
            );

            // setValue must run on the main thread, so reportOrderStatus must be called from it on
            // this path.
            this.updateResult.setValue(baseResponse);
            return;
        }
        BindingAdapters.launch(BindingAdapters.getViewModelScope(this), null, new PayOrderStatusPoller(this, orderId, count, null), 3);
    }

}
