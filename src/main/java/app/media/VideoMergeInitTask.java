package app.media;

import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class VideoMergeInitTask implements InitListener {

	public final VideoMergeHost owner;

	public VideoMergeInitTask(VideoMergeHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onInit() {
		VideoMergeHost host = owner;
		if (!host.injected) {
			host.injected = true;
			MergeInjector injector = (MergeInjector) host.component();
			VideoMergeActivity typedHost = (VideoMergeActivity) host;
			typedHost.mediaPlayService = PlayServiceFactory.create(((ActivityComponentImpl) injector).parent);
		}
	}
}
