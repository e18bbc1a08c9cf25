/*
 * Handles POST /upload with a multipart body, streaming each file part into a new file in the
 * served folder as its data arrives. One-element arrays carry the open stream and the last I/O
 * error between the part, data and end callbacks. When the request ends without errors, the files
 * are added to receivedFiles under its lock and FFTReceivedFileEvent is posted. Any error, or a
 * form with no file part, deletes every file written and answers fail.
 */
package main.app.core.web.http.mapping;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.shared.core.util.FileNameUtils;
import vip.qnjx.v.bean.FFTResponse;
import vip.qnjx.v.bean.event.FFTReceivedFileEvent;

/**
 * "/upload": the files of a multipart form are written into the served folder (a taken name gets
 * a number), added to receivedFiles, and FFTReceivedFileEvent is posted.
 */
public class UploadMapping {

    public static void initMapping(AsyncHttpServer httpServer, List<File> receivedFiles) {
        httpServer.post("/upload", (request, response) -> {
            // A body that isn't multipart form data is rejected with 400 before any file is
            // created.
            if (!(request.getBody() instanceof MultipartFormDataBody)) {
                response.code(400).send(FFTResponse.fail());
                return;
            }
            MultipartFormDataBody body = request.getBody();
            List<File> files = new ArrayList<>();
            OutputStream[] out = new OutputStream[1];
            IOException[] error = new IOException[1];
            body.setMultipartCallback(part -> {
                // A new part begins, so the previous part's file is complete and its stream is
                // closed first.
                close(out, error);
                if (!part.isFile()) {
                    // Fields that aren't files still deliver data, and it is recycled and dropped.
                    body.setDataCallback((emitter, bb) -> bb.recycle());
                    return;
                }
                // getName keeps only the last segment of the client's file name, so directories in
                // it are ignored. freeFile then picks a name not yet taken.
                File file = freeFile(FFTFiles.root(), new File(part.getFilename()).getName());
                // The file is listed before it is opened, so the end callback deletes it on
                // failure too.
                files.add(file);
                try {
                    out[0] = new FileOutputStream(file);
                } catch (IOException e) {
                    error[0] = e;
                }
                body.setDataCallback((emitter, bb) -> {
                    try {
                        if (out[0] != null) {
                            out[0].write(bb.getAllByteArray());
                        }
                    } catch (IOException e) {
                        error[0] = e;
                    }
                    bb.recycle();
                });
            });
            request.setEndCallback(ex -> {
                // The last part's stream is closed here, because no later part callback will close
                // it.
                close(out, error);
                if (ex != null || error[0] != null || files.isEmpty()) {
                    for (File file : files) {
                        file.delete();
                    }
                    response.send(FFTResponse.fail());
                    return;
                }
                synchronized (receivedFiles) {
                    receivedFiles.addAll(files);
                }
                EventBus.getDefault().post(new FFTReceivedFileEvent());
                response.send(FFTResponse.succ());
            });
        });
    }

    private static void close(OutputStream[] out, IOException[] error) {
        if (out[0] != null) {
            try {
                out[0].close();
            } catch (IOException e) {
                error[0] = e;
            }
            out[0] = null;
        }
    }

    /** name in dir, or name(1), name(2)... when it is taken. */
    private static File freeFile(File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        String base = FileNameUtils.getBaseName(name);
        String extension = FileNameUtils.getExtension(name);
        // With a.jpg and a(1).jpg taken, the loop tries a(1).jpg and returns a(2).jpg. A name
        // without an extension gets no dot.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + (extension.isEmpty() ? "" : "." + extension));
        }
        return file;
    }
}
