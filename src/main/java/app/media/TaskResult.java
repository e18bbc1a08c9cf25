package app.media;

import com.google.gson.annotations.SerializedName;

/**
 * State of a speech to text task: status 1 (queued) and 2 (running) mean poll again; text is the
 * text recognised so far.
 */
public final class TaskResult {
    @SerializedName("status")
    public int status;
    @SerializedName("text")
    public String text;

    public final int getStatus() {
        return status;
    }

    public final String getText() {
        return text;
    }
}
