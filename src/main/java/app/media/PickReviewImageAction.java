/*
 * After the permission grant, opens the image picker. For the first picked image it shows a
 * loading dialog and starts the upload coroutine in the view model's scope, so the upload is not
 * tied to the picker callback.
 */
package app.media;

import android.net.Uri;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.SendVipActivity;
import vip.qnjx.v.viewmodel.SendVipViewModel;

/**
 * Runs once the image permission is granted: picks the review screenshot and uploads it.
 */
public final class PickReviewImageAction implements Function0<Unit> {
    public final SendVipActivity activity;

    public PickReviewImageAction(SendVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        ViewSnapshot.pickMedia(activity, SelectMimeType.ofImage(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // A cancelled or empty pick leaves no dialog open.
                if (result == null || result.isEmpty()) {
                    return;
                }
                LocalMedia media = result.get(0);
                // The real path is preferred; the plain path is used only when it is null. Either
                // becomes a file Uri below.
                String path = media.getRealPath() != null ? media.getRealPath() : media.getPath();
                // The activity keeps the view model behind a lazy holder, so it is read and cast
                // here.
                SendVipViewModel model = (SendVipViewModel) activity.viewModel.getValue();
                activity.showDialog(activity.getString(R.string.common_loading), null);
                // SendReviewImageCoroutine gets the model and the Uri and runs in the view model's
                // scope.
                BindingAdapters.launch(BindingAdapters.getViewModelScope(model), null, new SendReviewImageCoroutine(model, Uri.fromFile(new File(path)), null), 3);
            }

            @Override
            public void onCancel() {
            }
        });
        return Unit.INSTANCE;
    }
}
