/*
 * Handles GET /device with one success response: the phone's brand, model and Android release, the
 * app's label and version name, and the served folder's path with its total and free bytes.
 */
package main.app.core.web.http.mapping;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.blankj.utilcode.util.AppUtils;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;

import vip.qnjx.v.bean.FFTResponse;

/**
 * "/device": the phone's name, system, the app and the space of the served folder.
 */
public class DeviceInfoMapping {

    public static void initMapping(AsyncHttpServer httpServer, Context context) {
        httpServer.get("/device", (request, response) -> {
            File root = FFTFiles.root();
            // StatFs reads the volume that holds the served folder, so both sizes are of that
            // volume and not of the folder's contents.
            StatFs stat = new StatFs(root.getAbsolutePath());
            FFTResponse resp = FFTResponse.succ();
            resp.add("brand", Build.BRAND);
            resp.add("model", Build.MODEL);
            resp.add("android", Build.VERSION.RELEASE);
            resp.add("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            resp.add("appVersion", AppUtils.getAppVersionName());
            resp.add("rootPath", root.getAbsolutePath());
            resp.add("totalSpace", stat.getTotalBytes());
            // Available bytes are what apps may still write, which can be less than the volume's
            // free space.
            resp.add("freeSpace", stat.getAvailableBytes());
            response.send(resp);
        });
    }
}
