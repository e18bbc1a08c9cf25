package app.media;

import android.content.Context;

import vip.qnjx.v.entity.BaseResponse;

/**
 * A screen that shows a loading dialog, toasts and failed responses.
 */
public interface LoadingView {
    void handleResponse(BaseResponse baseResponse);

    Context getViewContext();

    void dismissLoading();

    void showToast(String message);

    void showLoading(String message, DialogActionListener listener);
}
