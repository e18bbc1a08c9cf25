/*
 * Runs when the owner's context becomes available. The injected flag keeps the body to the first
 * call, which sets the owner's mediaPlayService to a new PlayerController. The owner must be a
 * VideoMergeActivity, or the cast throws ClassCastException.
 */
package app.media;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class VideoMergeInitTask implements OnContextAvailableListener {

	public final BaseMediaActivity owner;

	public VideoMergeInitTask(BaseMediaActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onContextAvailable(Context context) {
		BaseMediaActivity host = owner;
		if (!host.injected) {
			host.injected = true;
			ActivityComponentImpl injector = (ActivityComponentImpl) host.get();
			VideoMergeActivity typedHost = (VideoMergeActivity) host;
			typedHost.mediaPlayService = new PlayerController();
		}
	}
}
