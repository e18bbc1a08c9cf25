package app.media;

import android.content.Intent;

/**
 * The result a launched screen hands back: its result code and data.
 */
public final class ResultEvent {
    public final int resultCode;
    public final Intent data;

    public ResultEvent(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
