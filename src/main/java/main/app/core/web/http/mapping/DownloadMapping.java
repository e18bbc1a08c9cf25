/*
 * Handles GET /download. It sends the file that the path query names inside the served folder,
 * with a Content-Disposition header that makes browsers save it.
 */
package main.app.core.web.http.mapping;

import android.net.Uri;

import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;

/**
 * "/download?path=": a file of the served folder, as an attachment.
 */
public class DownloadMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        httpServer.get("/download", (request, response) -> {
            File file = FFTFiles.resolve(request.getQuery().getString("path"));
            // Folders, missing files and paths outside the folder all get 404.
            if (file == null || !file.isFile()) {
                response.code(404).end();
                return;
            }
            // Uri.encode percent-encodes the name, so spaces and non-ASCII letters fit in the
            // quoted header value.
            response.getHeaders().set("Content-Disposition", "attachment; filename=\"" + Uri.encode(file.getName()) + "\"");
            response.sendFile(file);
        });
    }
}
