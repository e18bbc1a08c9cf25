package app.media;

import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;
import vip.qnjx.v.ui.activity.VideoRecordActivity;

/**
 * End of the user's drag on the thumbnail strip of the erase, merge or dub screen (the host): playback goes on from the
 * position the drag chose.
 */
public final class UserCancelTouchListener implements OnUserCancelTouchListener {
    public final Object host;

    public UserCancelTouchListener(Object host) {
        this.host = host;
    }

    @Override
    public final void onUserCancel() {
        if (this.host instanceof VideoMergeActivity) {
            ((VideoMergeActivity) this.host).getMediaPlayService().resume();
        } else if (this.host instanceof VideoRecordActivity) {
            ((VideoRecordActivity) this.host).getMediaPlayService().resume();
        } else {
            ((VideoEraseActivity) this.host).getMediaPlayService().resume();
        }
    }
}
