/*
 * Merges two video files into one using ffmpeg through RxFFmpeg, as four Flowable stages joined in
 * order. The first two stages stream-copy each source into its own MPEG-TS file in the cache
 * directory, applying the h264_mp4toannexb bitstream filter. A ConcatListWriter stage is built
 * from the list file and both TS files. The last stage runs the concat demuxer on the list file to
 * write the output into the cache directory. MergeObserver receives the combined progress and
 * terminal events together with the output file.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.luck.picture.lib.entity.LocalMedia;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.io.FilesKt;

import android.os.SystemClock;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegProgress;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import vip.qnjx.v.ui.activity.VideoMergeActivity;

public final class MergeVideosCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoMergeActivity activity;
    public final File sourceFile1;
    public final File sourceFile2;
    public final SimpleDialog dialog;

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((MergeVideosCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BindingAdapters.throwOnFailure(o);
        VideoMergeActivity activity = this.activity;
        File cacheDir = activity.getCacheDir();
        String s = SystemClock.elapsedRealtimeNanos() + ".ts";
        File file1 = new File(cacheDir, s);
        File input1 = this.sourceFile1;
        // Arguments equal "-i <source1> -c copy -bsf:v h264_mp4toannexb -f mpegts <file1>", which
        // rewraps the stream without re-encoding.
        RxFFmpegCommandList params1 = new RxFFmpegCommandList().append("-i").append(input1.getAbsolutePath()).append("-c").append("copy").append("-bsf:v").append("h264_mp4toannexb").append("-f").append("mpegts").append(file1.getAbsolutePath());
        String[] paramsArray1 = params1.build();
        Flowable<RxFFmpegProgress> source1 = RxFFmpegInvoke.getInstance().runCommandRxJava(paramsArray1);
        File cacheDir1 = activity.getCacheDir();
        String s1 = SystemClock.elapsedRealtimeNanos() + ".ts";
        File file2 = new File(cacheDir1, s1);
        File input2 = this.sourceFile2;
        RxFFmpegCommandList params2 = new RxFFmpegCommandList().append("-i").append(input2.getAbsolutePath()).append("-c").append("copy").append("-bsf:v").append("h264_mp4toannexb").append("-f").append("mpegts").append(file2.getAbsolutePath());
        String[] paramsArray2 = params2.build();
        Flowable<RxFFmpegProgress> source2 = RxFFmpegInvoke.getInstance().runCommandRxJava(paramsArray2);
        File cacheDir2 = activity.getCacheDir();
        String s2 = SystemClock.elapsedRealtimeNanos() + ".txt";
        File file3 = new File(cacheDir2, s2);
        // The list file is first written with the two source paths, one "file '<path>'" line each,
        // as UTF-8 text.
        String content = "file '" + input1.getAbsolutePath() + "'\nfile '" + input2.getAbsolutePath() + "'";
        Charset charset = StandardCharsets.UTF_8;
        FilesKt.writeText(file3, content, charset);
        // This stage receives the list file and both TS files; its first argument 2 is passed as
        // given.
        ConcatListWriter source3_writer = new ConcatListWriter(2, file3, file1, file2);
        // With the ERROR strategy, a subscriber that falls behind receives a
        // MissingBackpressureException instead of buffered items.
        BackpressureStrategy mode = BackpressureStrategy.ERROR;
        int bufferSize = Flowable.bufferSize();
        if (mode == null)
            throw new NullPointerException("mode is null");
        Flowable<RxFFmpegProgress> source3 = Flowable.create(source3_writer, mode);
        File cacheDir3 = activity.getCacheDir();
        SimpleDateFormat format = TimeFormatter.getDateTimeFormat();
        String date = format.format(new Date());
        LocalMedia media = activity.localMedia;
        // localMedia must be set on the activity first; otherwise an
        // UninitializedPropertyAccessException is thrown before any stage is subscribed.
        if (media == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localMedia");
            throw null;
        }

        // For a media file named "a.mp4", the output name becomes "QNQSY-" plus the formatted date
        // plus "-a.mp4".
        String fileName = "QNQSY-" + date + "-" + media.getFileName();
        File outputFile = new File(cacheDir3, fileName);
        FfmpegCommands commands = FfmpegCommands.INSTANCE;
        String absolutePath = file3.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        String absolutePath2 = outputFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "getAbsolutePath(...)");
        commands.getClass();
        // "-safe 0" lets the concat demuxer accept the absolute paths written in the list file;
        // "-c copy" joins the streams without re-encoding.
        RxFFmpegCommandList params = new RxFFmpegCommandList().append("-f").append("concat").append("-safe").append("0").append("-i").append(absolutePath).append("-c").append("copy").append(absolutePath2);
        String[] paramsArray = params.build(false);
        Intrinsics.checkNotNullExpressionValue(paramsArray, "build(...)");
        Flowable<RxFFmpegProgress> source4 = RxFFmpegInvoke.getInstance().runCommandRxJava(paramsArray);
        if (source1 == null)
            throw new NullPointerException("source1 is null");
        if (source2 == null)
            throw new NullPointerException("source2 is null");
        if (source4 == null)
            throw new NullPointerException("source4 is null");
        // concatArray subscribes to each stage only after the previous one completes, and an error
        // in any stage ends the whole chain.
        Flowable<RxFFmpegProgress> mergedSource = Flowable.concatArray(
                source1,
                source2,
                source3,
                source4
        );
        mergedSource.subscribe(new MergeObserver(activity, dialog, outputFile));
        return Unit.INSTANCE;
    }

    public MergeVideosCoroutine(VideoMergeActivity activity, File sourceFile1, File sourceFile2, SimpleDialog simpleDialog, Continuation<? super MergeVideosCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.sourceFile1 = sourceFile1;
        this.sourceFile2 = sourceFile2;
        this.dialog = simpleDialog;
    }

    @Override
    public final Continuation create(Object o, Continuation completion) {
        return new MergeVideosCoroutine(this.activity, this.sourceFile1, this.sourceFile2, this.dialog, completion);
    }
}
