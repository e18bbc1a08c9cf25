package main.app.core.web.http.mapping;

import com.blankj.utilcode.util.FileUtils;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;

import vip.qnjx.v.bean.FFTResponse;

/**
 * "/delete?path=": deletes a file or folder of the served folder (never the folder itself).
 */
public class DeleteMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        httpServer.post("/delete", (request, response) -> {
            File file = FFTFiles.resolve(request.getQuery().getString("path"));
            if (file == null || !file.exists() || file.equals(FFTFiles.root()) || !FileUtils.delete(file)) {
                FFTResponse fail = FFTResponse.fail();
                fail.add("msg", "删除失败");
                response.send(fail);
                return;
            }
            response.send(FFTResponse.succ());
        });
    }
}
