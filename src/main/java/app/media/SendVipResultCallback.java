/*
 * Handles the response to a VIP send request once it arrives. It hides the loading view first. On
 * success with card data, it publishes the card to the view model's fileResult. When the card's
 * status type is 2, it starts a follow-up coroutine in the view model scope. On failure, it passes
 * the response to the view to show it.
 */
package app.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.viewmodel.SendVipViewModel;

/**
 * Kotlin one-argument function; invoke casts its argument to BaseResponse.
 */
public final class SendVipResultCallback extends Lambda implements Function1 {
    public final ResultView view;
    public final SendVipViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        ResultView resultView = this.view;
        resultView.hideLoading();
        // A successful response with null data, or with a null status type, only hides the loading
        // view.
        if (baseResponse.isSuccess()) {
            VipCardInfo vipCardInfo = (VipCardInfo) baseResponse.getData();
            if (vipCardInfo != null) {
                SendVipViewModel sendVipViewModel = this.viewModel;
                sendVipViewModel.fileResult.setValue(vipCardInfo);
                Integer statusType = vipCardInfo.getStatusType();
                if (statusType != null) {
                    int value = statusType.intValue();
                    if (value == 2) {
                        BindingAdapters.launch(BindingAdapters.getViewModelScope(sendVipViewModel), null, new SendVipLambda(sendVipViewModel, null), 3);
                        return Unit.INSTANCE;
                    }
                } else {
                    return Unit.INSTANCE;
                }
            }
        } else {
            // The failed response goes to showData unchanged.
            resultView.showData(baseResponse);
        }
        return Unit.INSTANCE;
    }

    public SendVipResultCallback(ResultView view, SendVipViewModel viewModel) {
        // Arity 1 matches Function1.
        super(1);
        this.view = view;
        this.viewModel = viewModel;
    }
}
