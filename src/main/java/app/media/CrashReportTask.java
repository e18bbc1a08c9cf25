/*
 * Runnable that, when run, passes its stored reporter to the static a method of the reporter's own
 * class.
 */
package app.media;

public final class CrashReportTask implements Runnable {
    public final com.tencent.bugly.proguard.ay reporter;

    public CrashReportTask(com.tencent.bugly.proguard.ay reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        com.tencent.bugly.proguard.ay.a(this.reporter);
    }
}
