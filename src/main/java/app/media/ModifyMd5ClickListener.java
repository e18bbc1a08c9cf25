/*
 * Click listener shared by several controls of ModifyMD5Activity, with the control chosen by the
 * action code fixed at construction. Action 0 toggles the media play service between pause and
 * resume. Action 1 opens a video preview of the activity's local file through its launcher. Action
 * 2 shows an explanatory confirm dialog, and any other code starts the modification.
 */
package app.media;

import common.app.core.util.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPreviewActivity;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;

public final class ModifyMd5ClickListener implements View.OnClickListener {
    public final ModifyMD5Activity activity;
    public final int action;

    public ModifyMd5ClickListener(ModifyMD5Activity modifyMD5Activity, int i) {
        action = i;
        activity = modifyMD5Activity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        ModifyMD5Activity host = this.activity;
        switch (i) {
            case 0: {
                Constants companion = ModifyMD5Activity.Companion;
                // Kotlin null check on the captured activity; it throws if the listener was built
                // with null.
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (host.getMediaPlayService().isPlaying()) {
                    host.getMediaPlayService().pause();
                    return;
                } else {
                    host.getMediaPlayService().resume();
                    return;
                }
            }
            case 1: {
                Constants companion = ModifyMD5Activity.Companion;
                Intrinsics.checkNotNullParameter(host, "this$0");
                MediaPreviewCompanion previewCompanion = MediaPreviewActivity.Companion;
                ActivityResultLauncher<Intent> videoPreviewStarter = host.pickLauncher;
                // pickLauncher must be set before this click, or an uninitialized-property
                // exception naming videoPreviewStarter is thrown.
                if (videoPreviewStarter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPreviewStarter");
                    throw null;
                }
                File file = host.localFile;
                // localFile must already be set; a null file makes this check throw before any
                // preview starts.
                Intrinsics.checkNotNull(file);
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                previewCompanion.getClass();
                // Starts the preview with the file's absolute path and the type string video, and
                // the result goes back through the activity's launcher.
                MediaPreviewCompanion.launch(videoPreviewStarter, host, absolutePath, "video");
                return;
            }
            case 2: {
                Constants companion = ModifyMD5Activity.Companion;
                Intrinsics.checkNotNullParameter(host, "this$0");
                ConfirmDialog confirmDialog = new ConfirmDialog(host);
                confirmDialog.setTitle(host.getString(R.string.mm_hint_dialog_title));
                confirmDialog.setMessage(host.getString(R.string.mm_hint_dialog_content));
                confirmDialog.setConfirmText(host.getString(R.string.common_i_know));
                confirmDialog.listener = new DismissDialogListener();
                confirmDialog.show();
                return;
            }
            // Covers action 3 and every other code not listed above.
            default: {
                Constants companion = ModifyMD5Activity.Companion;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.startModify();
                return;
            }
        }
    }
}
