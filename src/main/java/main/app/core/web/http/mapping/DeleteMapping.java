/*
 * Handles POST /delete. FFTFiles.resolve finds the path query inside the served folder, and the
 * file or folder there is deleted unless it is that folder itself.
 */
package main.app.core.web.http.mapping;

import com.blankj.utilcode.util.FileUtils;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;
import java.io.IOException;

import vip.qnjx.v.bean.FFTResponse;

/**
 * "/delete?path=": deletes a file or folder of the served folder (never the folder itself).
 */
public class DeleteMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        httpServer.post("/delete", (request, response) -> {
            File file = FFTFiles.resolve(request.getQuery().getString("path"));
            // A path outside the folder, a missing file, the root and a delete that reports false
            // all get the same fail response.
            if (file == null || !file.exists() || isRoot(file) || !FileUtils.delete(file)) {
                FFTResponse fail = FFTResponse.fail();
                fail.add("msg", "删除失败");
                response.send(fail);
                return;
            }
            response.send(FFTResponse.succ());
        });
    }

    private static boolean isRoot(File file) {
        try {
            // Canonical paths are compared, so an empty path or "." still counts as the root. An
            // IOException also counts as the root, so nothing is deleted.
            return file.getCanonicalFile().equals(FFTFiles.root().getCanonicalFile());
        } catch (IOException e) {
            return true;
        }
    }
}
