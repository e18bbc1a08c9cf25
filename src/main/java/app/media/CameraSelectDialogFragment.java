/*
 * Shows a full-width dialog at the bottom of the screen that offers photo, video or cancel, and
 * passes the choice to the SelectorFragment held by the callback. onCreateView removes the title
 * and makes the window background transparent before it inflates the layout. onStart then sizes
 * the window to the screen width and anchors it to the bottom. onClick prepares a camera request
 * on that fragment and asks PermissionChecker for the camera permissions, with a photo or video
 * callback. It then dismisses the dialog in every case, cancel included.
 */
package app.media;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class CameraSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Supplies the SelectorFragment that receives the choice; while it is null, a click only
     * dismisses the dialog.
     */
    public CameraSelectCallback callback;
    public StateHolder dismissListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window changes run only when a dialog exists. This happens before inflation because a
        // window feature must be requested before content is set.
        if (this.dialog != null) {
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (this.dialog.getWindow() != null) {
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return inflater.inflate(vip.qnjx.v.R.layout.ps_dialog_camera_selected, container);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.dialog != null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                // The width is the full screen width and the height wraps the content, so with
                // bottom gravity the dialog spans the bottom edge.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(vip.qnjx.v.R.style.PictureThemeDialogFragmentAnim);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView picturePhoto = view.findViewById(vip.qnjx.v.R.id.ps_tv_photo);
        TextView pictureVideo = view.findViewById(vip.qnjx.v.R.id.ps_tv_video);
        // The cancel view has no branch in onClick, so clicking it only reaches the dismiss call
        // at the end.
        TextView pictureCamera = view.findViewById(vip.qnjx.v.R.id.ps_tv_cancel);
        pictureVideo.setOnClickListener(this);
        picturePhoto.setOnClickListener(this);
        pictureCamera.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        CameraSelectCallback c = callback;
        if (c != null) {
            String[] PERMISSION_CAMERA = PermissionConstants.CAMERA_PERMISSIONS;
            SelectorFragment a = c.fragment;
            if (id == vip.qnjx.v.R.id.ps_tv_photo) {
                a.config.getClass();
                a.prepareCameraRequest();
                a.config.getClass();
                PermissionChecker.getInstance();
                PermissionChecker.requestPermissions(a, PERMISSION_CAMERA, new TakePhotoPermissionCallback(a));
            } else if (id == vip.qnjx.v.R.id.ps_tv_video) {
                a.config.getClass();
                a.prepareCameraRequest();
                a.config.getClass();
                PermissionChecker.getInstance();
                PermissionChecker.requestPermissions(a, PERMISSION_CAMERA, new RecordVideoPermissionCallback(a));
            }
        }
        // Runs after every click, even when callback is null, so the dialog closes whichever view
        // was tapped.
        dismissInternal(true, false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener is optional; when set, its fragment's config is reached only
        // through getClass.
        if (dismissListener != null) {
            SelectorFragment d = dismissListener.state;
            d.config.getClass();
        }
    }
}
