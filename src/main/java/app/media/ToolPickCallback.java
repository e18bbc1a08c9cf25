package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Starts a home tool with the item picked for it. The tools take the item in
 * COMMON_LOCAL_MEDIA_EXTRA (and the duration screen its OPERATE_TYPE_EXTRA); text extraction
 * takes the item's Uri in URI_EXTRA and whether it is a video in IS_VIDEO_EXTRA.
 */
public final class ToolPickCallback implements OnResultCallbackListener<LocalMedia> {
    public final HomeFragment host;
    public final Class<?> target;
    /** 0 when the tool takes no operate type. */
    public final int operateType;

    public ToolPickCallback(HomeFragment host, Class<?> target, int operateType) {
        this.host = host;
        this.target = target;
        this.operateType = operateType;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // Nothing picked, nothing started.
        if (result == null || result.isEmpty()) {
            return;
        }
        LocalMedia media = result.get(0);
        Context context = this.host.requireContext();
        Intent intent = new Intent(context, this.target);
        if (this.target == TextExtractActivity.class) {
            intent.putExtra("URI_EXTRA", uriOf(media));
            intent.putExtra("IS_VIDEO_EXTRA", PictureMimeType.isHasVideo(media.getMimeType()));
        } else {
            intent.putExtra("COMMON_LOCAL_MEDIA_EXTRA", media);
            if (this.operateType != 0) {
                intent.putExtra("OPERATE_TYPE_EXTRA", this.operateType);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCancel() {
    }

    /** The picked item's Uri: its content Uri, or a file Uri for a plain path. */
    public static Uri uriOf(LocalMedia media) {
        String path = media.getPath();
        return PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
