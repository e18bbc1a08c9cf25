/*
 * Starts the application. onCreate() sets up MMKV storage, Fresco image loading, the Umeng
 * pre-initialisation, FFmpeg debug output and browser settings. It calls initThirdPartySdks() only
 * when the stored AGREED_USER_PROTOCOL flag is true. initThirdPartySdks() needs
 * mediaDownloadService set beforehand. It queues two AutoCloserCallback tasks on the download
 * manager's executor, with awaitInit() called between them, and then starts Bugly crash reporting,
 * full Umeng analytics and activity lifecycle tracking.
 */
package vip.qnjx.v;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import app.media.ActivityLifecycleTracker;
import app.media.AppConfig;
import app.media.BaseApplication;
import app.media.BindingAdapters;
import app.media.AutoCloserCallback;
import kotlin.jvm.internal.Intrinsics;
import app.media.MediaDownloadManager;
import app.media.MediaDownloadService;
import app.media.BrowserSettings;
import app.media.PreferenceStore;
import kotlin.Unit;

public final class QNApp extends BaseApplication {
    /**
     * This field must hold a MediaDownloadManager before initThirdPartySdks() runs. If it is
     * unset, Kotlin's UninitializedPropertyAccessException is thrown; if it holds another type,
     * the cast throws ClassCastException.
     */
    public MediaDownloadService mediaDownloadService;

    public final void initThirdPartySdks() {
        MediaDownloadService downloadService = this.mediaDownloadService;
        if (downloadService != null) {
            MediaDownloadManager manager = (MediaDownloadManager) downloadService;
            // Task 1 is queued before awaitInit() and task 0 after it, so swapping these steps
            // changes which task is queued before the wait.
            manager.executor.execute(new AutoCloserCallback(manager, 1));
            MediaDownloadService downloadService2 = this.mediaDownloadService;
            if (downloadService2 != null) {
                MediaDownloadManager mediaDownloadManager = (MediaDownloadManager) downloadService2;
                mediaDownloadManager.awaitInit();
                mediaDownloadManager.executor.execute(new AutoCloserCallback(mediaDownloadManager, 0));
                // touches the instance so its class is initialised
                AppConfig.instance.getClass();
                CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
                userStrategy.setAppChannel(BindingAdapters.getChannel());
                Unit unit = Unit.INSTANCE;
                // The third argument, false, turns off Bugly's debug mode. The channel reaches
                // Bugly through the strategy object, not as an argument.
                CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, userStrategy);
                // Device type 1 and an empty push secret are passed, with the same app key and
                // channel as the preInit() call in onCreate().
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY", BindingAdapters.getChannel(), 1, "");
                registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mediaDownloadService");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaDownloadService");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        // The older screens show images with Fresco's SimpleDraweeView, through its Java memory
        // chunks and transcoder: no native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        AppConfig.instance.getClass();
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", BindingAdapters.getChannel());
        RxFFmpegInvoke.getInstance().setDebug(false);
        // BrowserSettings is loaded in the same way as AppConfig, before the consent check, so it
        // is set up whether or not the user has agreed.
        BrowserSettings.INSTANCE.getClass();
        // When the flag is false, onCreate() starts neither crash reporting nor full analytics,
        // nor the lifecycle tracker.
        if (PreferenceStore.getInstance().getBoolean("AGREED_USER_PROTOCOL")) {
            initThirdPartySdks();
        }
    }
}
