// Stand-in for RxFFmpeg's RxFFmpegCommandList (io.microshow.rxffmpeg, not served): builds an ffmpeg
// command line argument by argument.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.util.ArrayList;

/**
 * The list starts with "ffmpeg", so the built array is a whole command line, like the split command
 * strings the app passes elsewhere.
 */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        super();
        add("ffmpeg");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return build(true);
    }

    /**
     * log: whether the command line is written to the log.
     */
    public String[] build(boolean log) {
        String[] command = toArray(new String[0]);
        if (log) {
            Log.d("RxFFmpeg", "cmd: " + String.join(" ", command));
        }
        return command;
    }
}
