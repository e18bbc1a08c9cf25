/*
 * Handles GET /files. The path query is resolved inside the served folder, its entries are sorted
 * and turned into FFTPathInfo records, and the list is sent as a JSON array under "data". An empty
 * path lists the served folder itself. A path that isn't a folder gets a fail response with a
 * message.
 */
package main.app.core.web.http.mapping;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vip.qnjx.v.bean.FFTResponse;
import vip.qnjx.v.module.fft.mapping.FFTPathInfo;

/**
 * "/files?path=": the folders and files in a folder of the served folder, folders first, newest
 * first.
 */
public class FileListMapping {

    public static void initMapping(AsyncHttpServer httpServer) {
        httpServer.get("/files", (request, response) -> {
            String path = request.getQuery().getString("path");
            File dir = FFTFiles.resolve(path);
            if (dir == null || !dir.isDirectory()) {
                FFTResponse fail = FFTResponse.fail();
                fail.add("msg", "目录不存在");
                response.send(fail);
                return;
            }
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, and that is listed as an empty folder.
            List<File> sorted = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
            // Folders sort before files. Within each group the larger lastModified comes first, so
            // times 200 and 100 list as 200, then 100.
            sorted.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : Long.compare(b.lastModified(), a.lastModified()));
            String rootPath = FFTFiles.root().getAbsolutePath();
            List<FFTPathInfo> list = new ArrayList<>();
            for (File file : sorted) {
                FFTPathInfo info = new FFTPathInfo();
                info.setName(file.getName());
                // The relative path drops the root and its separator: with root /a/b, the file
                // /a/b/c/d.jpg gives c/d.jpg. This works because the children are built from the
                // resolved folder, whose path starts with the root's.
                info.setPath(file.getAbsolutePath().substring(rootPath.length() + 1));
                info.setAbsoultePath(file.getAbsolutePath());
                info.setRootPath(rootPath);
                info.setFolder(file.isDirectory());
                String[] children = file.list();
                // file.list() is null for a plain file, so files report a count of 0, while
                // folders count their direct entries.
                info.setFileCount(children == null ? 0 : children.length);
                info.setSize(file.isDirectory() ? 0L : file.length());
                info.setUpdateT(file.lastModified());
                info.setUpdateTime(TimeUtils.millis2String(file.lastModified(), "yyyy-MM-dd HH:mm"));
                list.add(info);
            }
            FFTResponse resp = FFTResponse.succ();
            try {
                // The list goes through Gson text and back into a JSONArray so it can be added to
                // the response. A parse failure sends a bare fail instead.
                resp.add("data", new JSONArray(GsonUtils.toJson(list)));
            } catch (JSONException e) {
                resp = FFTResponse.fail();
            }
            response.send(resp);
        });
    }
}
