package app.media;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Takes the picture picked for image erase ("PhotoRetouch") and, once the user is logged in and
 * media may be read, opens the erase screen on it.
 */
public final class PhotoRetouchAction implements OnResultCallbackListener<LocalMedia> {
    public final HomeFragment host;

    public PhotoRetouchAction(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        this.host.requireLoginAndMediaPermission(result.get(0), new ImageEraseLauncher(this.host));
    }

    @Override
    public final void onCancel() {
    }
}
