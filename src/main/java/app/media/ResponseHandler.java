/*
 * Takes each BaseResponse of a speech to text task. It clears the view model's converting flag,
 * hides the loading dialog and passes the response to showData.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.TextExtractActivity;
import vip.qnjx.v.viewmodel.TextExtractViewModel;

/**
 * End of a speech to text task: closes the converting dialog, and shows the message of a failure.
 */
public final class ResponseHandler implements Function1<Object, Unit> {
    public final TextExtractViewModel viewModel;
    public final TextExtractActivity activity;

    public ResponseHandler(TextExtractViewModel viewModel, TextExtractActivity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        BaseResponse response = (BaseResponse) value;
        // A null value is skipped, which leaves the converting flag and the loading dialog as they
        // were.
        if (response == null) {
            return Unit.INSTANCE;
        }
        viewModel.converting.setValue(Boolean.FALSE);
        activity.hideLoading();
        // The response goes to showData whether or not it succeeded.
        activity.showData(response);
        return Unit.INSTANCE;
    }
}
