/*
 * View contract for screens that show a response: hiding loading, showing data, showing an error
 * message, or showing a dialog with an action listener.
 */
package app.media;

import android.content.Context;

import vip.qnjx.v.entity.BaseResponse;

public interface ResultView extends BaseView {
    public static final ResultDefaults defaults = ResultDefaults.DEFAULT;

    Context getContext();

    void hideLoading();

    void showData(BaseResponse<?> baseResponse);

    void showDialog(String str, DialogActionListener dialogActionListener);

    void showError(String str);
}
