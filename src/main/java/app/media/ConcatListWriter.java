/*
 * Writes a two-entry ffmpeg concat list into a list file and reports it as one finished progress
 * event through an RxJava Flowable. The three file fields are cast to File in subscribe, so they
 * must hold File instances. The Consumer side does nothing with an item beyond dereferencing it.
 */
package app.media;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import io.microshow.rxffmpeg.RxFFmpegProgress;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ConcatListWriter implements Consumer<Object>, FlowableOnSubscribe<RxFFmpegProgress> {
    public final int kind;
    public final Object listFile;
    public final Object firstFile;
    public final Object secondFile;
    @Override
    public final void accept(Object item) {
        switch (kind){
            case 0:{
                // getClass() here only forces a NullPointerException when item is null; both kind
                // branches behave the same.
                item.getClass();
                return;
            }
            default:{
                item.getClass();
                return;
            }
        }
    }
    @Override
    public final void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) {
        File file = (File) listFile;
        File file2 = (File) firstFile;
        File file3 = (File) secondFile;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // For inputs /a/x.mp4 and /a/y.mp4 this yields two lines, file '/a/x.mp4' then file
        // '/a/y.mp4', which is the order ffmpeg joins them in.
        String format = String.format("file '%s'\nfile '%s'", Arrays.copyOf(new Object[]{file2.getAbsolutePath(), file3.getAbsolutePath()}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        // Replaces any existing content of the list file, encoded as UTF-8.
        FilesKt.writeText(file, format, StandardCharsets.UTF_8);
        // Emitted only after the write returns, so a failed write throws before any progress or
        // completion reaches the emitter.
        emitter.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_PROGRESS, 100, 100L));
        emitter.onComplete();
    }
    public ConcatListWriter(int kind,Object listFile, Object firstFile, Object secondFile) {
        this.kind = kind;
        this.listFile = listFile;
        this.firstFile = firstFile;
        this.secondFile = secondFile;
    }
}
