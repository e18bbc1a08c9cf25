package main.app.core.web.http.mapping;

import com.koushikdutta.async.http.server.AsyncHttpServer;

/**
 * "/": the transfer page that a browser on the same network opens.
 */
public class IndexMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        httpServer.get("/", (request, response) -> AssetMapping.sendAsset(response, "index.html"));
    }
}
