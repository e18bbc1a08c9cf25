// Part of the server stand-in (StubServer), which stands in for the app's server on this machine.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Speech to text tasks: the upload is turned into 16 kHz mono WAV by ffmpeg and recognised by
 * pocketsphinx (Debian packages ffmpeg, pocketsphinx, pocketsphinx-en-us), one task at a time.
 */
public final class Speech {
    public static final int QUEUED = 1;
    public static final int RUNNING = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;

    /** One task. */
    public static final class Task {
        public String id;
        public volatile int status = QUEUED;
        public volatile String text = "";
        public volatile String error;
    }

    private final File workDir;
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "speech");
        t.setDaemon(true);
        return t;
    });
    private int next = 1;

    public Speech(File workDir) {
        this.workDir = workDir;
    }

    /** Queues the audio for recognition and answers the task. */
    public synchronized Task submit(byte[] audio, String filename) throws IOException {
        Task task = new Task();
        task.id = "stt" + System.currentTimeMillis() + "-" + next++;
        String ext = filename != null && filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')) : ".bin";
        File input = new File(workDir, task.id + "-upload" + ext.replaceAll("[^.A-Za-z0-9]", ""));
        Files.write(input.toPath(), audio);
        tasks.put(task.id, task);
        worker.submit(() -> run(task, input));
        return task;
    }

    public Task get(String id) {
        return id == null ? null : tasks.get(id);
    }

    private void run(Task task, File input) {
        task.status = RUNNING;
        File wav = new File(workDir, task.id + "-16k.wav");
        try {
            exec(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", input.getPath(),
                    "-ar", "16000", "-ac", "1", "-f", "wav", wav.getPath()), 120);
            String out = exec(List.of("pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null"), 600);
            List<String> lines = new ArrayList<>();
            for (String line : out.split("\n")) {
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            task.text = String.join("\n", lines);
            task.status = DONE;
        } catch (Exception e) {
            task.error = e.getMessage();
            task.status = FAILED;
        } finally {
            input.delete();
            wav.delete();
        }
    }

    /** Runs a command, answering its standard output; a non-zero exit is an error. */
    private static String exec(List<String> command, int timeoutSeconds) throws IOException, InterruptedException {
        File err = File.createTempFile("speech", ".err");
        try {
            Process p = new ProcessBuilder(command).redirectError(err).start();
            p.getOutputStream().close();
            byte[] out = p.getInputStream().readAllBytes();
            if (!p.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException(command.get(0) + " timed out");
            }
            if (p.exitValue() != 0) {
                String msg = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim();
                throw new IOException(command.get(0) + " failed (" + p.exitValue() + "): " + msg);
            }
            return new String(out, StandardCharsets.UTF_8);
        } finally {
            err.delete();
        }
    }
}
