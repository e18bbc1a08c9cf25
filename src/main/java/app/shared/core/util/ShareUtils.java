/*
 * Two static entry points share a video file. The WeChat path wraps the file path in a file
 * message, adds a scaled cover as thumbnail when the cover decodes, and sends it through App's
 * shared IWXAPI; a toast shows when sendReq returns false. The system path turns the file into a
 * FileProvider content URI, guesses its MIME type from the extension, and opens a chooser.
 */
package app.shared.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

import vip.qnjx.v.App;

/**
 * Sharing a downloaded video: to WeChat (scene 0 chat, 2 favourites) as a file with its cover as
 * thumbnail, or to any app through the system chooser.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareVideoToWX(Context context, int scene, String videoPath, String coverPath, String title, String description) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = videoPath;
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        msg.description = description;
        if (coverPath != null) {
            Bitmap cover = BitmapFactory.decodeFile(coverPath);
            if (cover != null) {
                // The thumbnail is 150 pixels wide and keeps the cover's aspect ratio. For
                // example, a 1280x720 cover gives 150*720/1280 = 84 by integer division, so
                // 150x84. Math.max keeps a zero width from dividing by zero.
                msg.setThumbImage(Bitmap.createScaledBitmap(cover, 150, 150 * cover.getHeight() / Math.max(1, cover.getWidth()), true));
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used to tag each request.
        req.transaction = "video" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (!App.SharedInstance().getIwxapi().sendReq(req)) {
            ToastUtils.shortBottomToast(context, "分享失败，请检查是否已安装微信");
        }
    }

    public static void systemShareFile(Context context, String filePath) {
        File file = new File(filePath);
        // The authority string must match a FileProvider declared by the app; otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "vip.qnjx.v.fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(type == null ? "*/*" : type);
        // The read grant lets the chosen app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
