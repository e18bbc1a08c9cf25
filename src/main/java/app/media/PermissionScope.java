package app.media;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * What a block run behind requireLoginAndMediaPermission gets: a context and the picked media.
 */
public final class PermissionScope {
    public final Context context;
    public final LocalMedia media;

    public PermissionScope(Context context, LocalMedia media) {
        this.context = context;
        this.media = media;
    }
}
