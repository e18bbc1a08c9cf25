package app.media;

import android.content.Context;

import vip.qnjx.v.entity.BaseResponse;

/**
 * A screen that shows a loading dialog, toasts and failed responses.
 */
public interface ResultHandler {
    void showData(BaseResponse baseResponse);

    Context getContext();

    void hideDialog();

    void showToast(String message);

    void showDialog(String message, DialogActionListener listener);
}
