/*
 * A Callable that returns the id from UtdidSource for the context. If any Throwable occurs, it
 * reports the exception's class name through StatReporter and returns an empty string instead.
 */
package app.media;

import android.content.Context;

import java.util.concurrent.Callable;

public final class UtdidFetcher implements Callable {
    public final Context context;
    public final ReportContext reporter;

    public UtdidFetcher(Context context, ReportContext reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    @Override
    public final Object call() {
        String a;
        try {
            a = UtdidSource.get(this.context);
        } catch (Throwable th) {
            StatReporter.report(this.reporter, "third", "GetUtdidEx", th.getClass().getName());
            a = "";
        }
        return a;
    }
}
