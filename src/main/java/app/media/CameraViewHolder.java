/*
 * Holds the camera tile view and stores the shared selection config. It clears the tvCamera text
 * when CameraTextState reports empty text, and shows the ps_tape string when mediaType is 3. In
 * every other case it keeps the layout's text.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;

public final class CameraViewHolder extends BaseMediaHolder {

	public CameraViewHolder(View itemView) {
		super(itemView);
		TextView text = itemView.findViewById(R.id.tvCamera);
		PictureSelectionConfig instance = SelectorConfigProvider.getInstance().getConfig();
		config = instance;
		instance.uiStyle.getClass();
		new Placeholder();
		if (CameraTextState.isEmptyText()) {
			text.setText((CharSequence) null);
		} else if (config.mediaType == 3) {
			text.setText(itemView.getContext().getString(R.string.ps_tape));
		}
	}
}
