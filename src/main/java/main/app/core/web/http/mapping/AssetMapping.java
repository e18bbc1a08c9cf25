/*
 * Streams files from the app's assets folder fft/ over the embedded HTTP server. GET /assets/x is
 * sent as fft/x, and IndexMapping reuses sendAsset for index.html.
 */
package main.app.core.web.http.mapping;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.AsyncHttpServerRouter;

import app.media.ApplicationHolder;

/**
 * "/assets/...": the transfer page's files, from the app's assets folder fft/.
 */
public class AssetMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        // Stripping the prefix maps /assets/js/app.js to the asset name js/app.js.
        httpServer.get("/assets/.*", (request, response) -> sendAsset(response, request.getPath().substring("/assets/".length())));
    }

    static void sendAsset(AsyncHttpServerResponse response, String name) {
        // A name containing ".." is refused before any lookup, so it gets the 404 below.
        AsyncHttpServerRouter.Asset asset = name.contains("..") ? null
                : AsyncHttpServerRouter.getAssetStream(ApplicationHolder.getApplication(), "fft/" + name);
        if (asset == null) {
            response.code(404).end();
            return;
        }
        response.setContentType(AsyncHttpServerRouter.getContentType(name));
        response.sendStream(asset.inputStream, asset.available);
    }
}
