// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, not served): runs the real ffmpeg and
// ffprobe binaries (Debian's package) on the same command lines.
package io.microshow.rxffmpeg;

import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance. A command's first word is the program's name, as ffmpeg's own argv[0], and is
 * not passed on. Progress is
 * time= of ffmpeg's status line against the length being written (-t, -to minus -ss, or the first
 * input's Duration minus -ss); that time is passed on in microseconds. exit() stops every running
 * command; their callers are told onCancel.
 */
public class RxFFmpegInvoke {
    public static final String TAG = "RxFFmpeg";
    /** The binaries; the system properties rxffmpeg.ffmpeg / rxffmpeg.ffprobe may name others. */
    public static String ffmpegPath = System.getProperty("rxffmpeg.ffmpeg", "ffmpeg");
    public static String ffprobePath = System.getProperty("rxffmpeg.ffprobe", "ffprobe");

    private static volatile RxFFmpegInvoke instance;

    public boolean debug;
    /** Commands now running. */
    public final Set<Run> runs = ConcurrentHashMap.newKeySet();

    /** The callbacks of runCommand. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    /** Ends a run stopped by exit(); RxFFmpegSubscriber turns it into onCancel. */
    public static class CancelledException extends RuntimeException {
        public CancelledException() {
            super("cancel");
        }
    }

    /** One running ffmpeg process and whom it reports to. */
    public static class Run {
        public Process process;
        public volatile IFFmpegListener listener;
        public volatile boolean cancelled;
        public String lastLine = "";
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command on an io thread; progress items, then completion (exit status 0), an error
     * with ffmpeg's last message, or CancelledException after exit(), arrive on the main thread.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            final Run run = new Run();
            emitter.setCancellable(() -> {
                run.listener = null;
                if (run.process != null) run.process.toHandle().destroy();
            });
            run.listener = new IFFmpegListener() {
                @Override
                public void onFinish() {
                    emitter.onComplete();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_PROGRESS, progress, progressTime));
                }

                @Override
                public void onCancel() {
                    emitter.tryOnError(new CancelledException());
                }

                @Override
                public void onError(String message) {
                    emitter.tryOnError(new RuntimeException(message));
                }
            };
            execute(command, run);
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the command on the calling thread and returns ffmpeg's exit status; the listener's
     * callbacks come on this thread too.
     */
    public int runCommand(String[] command, IFFmpegListener listener) {
        Run run = new Run();
        run.listener = listener;
        return execute(command, run);
    }

    /** Runs the command on the calling thread without callbacks and returns the exit status. */
    public int runFFmpegCmd(String[] command) {
        return execute(command, new Run());
    }

    /**
     * Stops every running command (SIGTERM, so ffmpeg closes its output properly). Its pipes stay
     * open (Process.destroy() would close them and ffmpeg would die writing to them), so the run
     * ends when ffmpeg does.
     */
    public void exit() {
        for (Run run : runs) {
            run.cancelled = true;
            if (run.process != null) run.process.toHandle().destroy();
        }
    }

    /** Detaches the listeners of the running commands: they run on but report to nobody. */
    public void onClean() {
        for (Run run : runs) {
            run.listener = null;
        }
    }

    /**
     * The format and stream facts of the file from ffprobe, as "key=value;" pairs (tags without
     * their TAG: prefix), or null when it can't be read.
     */
    public String getMediaInfo(String path) {
        String out = probe("-show_entries", "format:format_tags:stream=codec_type,codec_name,width,height",
                "-of", "default=noprint_wrappers=1", path);
        if (out.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (String line : out.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("TAG:")) line = line.substring(4);
            sb.append(line).append(';');
        }
        return sb.toString();
    }

    /** Runs ffprobe quietly with these arguments and returns its standard output ("" on failure). */
    static String probe(String... args) {
        List<String> cmd = new ArrayList<>();
        cmd.add(ffprobePath);
        cmd.add("-v");
        cmd.add("error");
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            p.getOutputStream().close();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return p.waitFor() == 0 ? bos.toString("UTF-8") : "";
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?\\d+:\\d+:\\d+(?:\\.\\d+)?)");

    /** Runs one command to its end, reporting to run.listener; returns the exit status. */
    int execute(String[] command, Run run) {
        List<String> cmd = new ArrayList<>();
        cmd.add(ffmpegPath);
        cmd.add("-nostdin");
        for (int i = 1; i < command.length; i++) {
            // "-intra" (every frame a key frame) is gone from newer ffmpeg; "-g 1" says the same.
            if (command[i].equals("-intra")) {
                cmd.add("-g");
                cmd.add("1");
            } else {
                cmd.add(command[i]);
            }
        }
        if (debug) Log.d(TAG, "run: " + String.join(" ", cmd));

        // The length written: -t, else -to minus -ss; otherwise the input's Duration minus -ss.
        long ss = 0, t = -1, to = -1;
        for (int i = 1; i < command.length - 1; i++) {
            String a = command[i];
            if (a.equals("-ss")) ss = parseTime(command[i + 1]);
            else if (a.equals("-t")) t = parseTime(command[i + 1]);
            else if (a.equals("-to")) to = parseTime(command[i + 1]);
        }
        long total = t >= 0 ? t : to >= 0 ? to - Math.max(ss, 0) : -1;

        runs.add(run);
        int status;
        try {
            run.process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (run.cancelled) run.process.toHandle().destroy();
            Reader err = new InputStreamReader(run.process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int lastProgress = -1;
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String s = line.toString();
                line.setLength(0);
                if (s.trim().isEmpty()) continue;
                if (debug) Log.d(TAG, s);
                run.lastLine = s.trim();
                Matcher m;
                if (total < 0 && (m = DURATION.matcher(s)).find()) {
                    total = Math.max(parseTime(m.group(1)) - ss, 0);
                } else if ((m = TIME.matcher(s)).find()) {
                    long time = Math.max(parseTime(m.group(1)), 0);
                    int progress = total > 0 ? (int) Math.min(100, time * 100 / total) : 0;
                    IFFmpegListener l = run.listener;
                    // Without a known length (a live stream) every status line is passed on.
                    if (l != null && (progress != lastProgress || total <= 0)) {
                        lastProgress = progress;
                        l.onProgress(progress, time * 1000);
                    }
                }
            }
            status = run.process.waitFor();
        } catch (IOException e) {
            run.lastLine = String.valueOf(e.getMessage());
            status = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            run.process.destroy();
            run.cancelled = true;
            status = -1;
        } finally {
            runs.remove(run);
        }
        if (debug) Log.d(TAG, "exit status " + status);
        IFFmpegListener l = run.listener;
        if (l != null) {
            if (run.cancelled) l.onCancel();
            else if (status == 0) l.onFinish();
            else l.onError(run.lastLine);
        }
        return status;
    }

    /** "1:02:03.5", "2:05", "05" or "12.5" as milliseconds; -1 when unreadable. */
    static long parseTime(String s) {
        try {
            double sec = 0;
            for (String part : s.trim().split(":")) {
                sec = sec * 60 + Double.parseDouble(part);
            }
            return Math.round(sec * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
