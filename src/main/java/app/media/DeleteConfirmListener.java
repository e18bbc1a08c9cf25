/*
 * Listener for the download-list confirmation dialog. The positive button dismisses the dialog and
 * passes the stored task to the activity's toggleDownload. The negative button only dismisses.
 * Cancel does nothing, and onShow dismisses the dialog as soon as it appears.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.DownloadListActivity;

public final class DeleteConfirmListener implements DialogActionListener {

	public final DownloadListActivity activity;
	public final MediaDownloadTask dao;

	public DeleteConfirmListener(DownloadListActivity activity, MediaDownloadTask dao) {
		this.activity = activity;
		this.dao = dao;
	}

	@Override
	public final void onPositive(BaseDialog dialogInterface) {
		Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
		dialogInterface.dismiss();
		DownloadCompanion companion = DownloadListActivity.Companion;
		activity.toggleDownload(dao);
	}

	@Override
	public final void onNegative(BaseDialog dialogInterface) {
		Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
		dialogInterface.dismiss();
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onShow(SimpleDialog dialog) {
		dialog.dismiss();
	}
}
