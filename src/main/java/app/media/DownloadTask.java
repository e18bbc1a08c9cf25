/*
 * Kotlin no-argument lambda that starts downloads for the items selected on a VideoResultFragment.
 * With one item it uses that item's selected format. A webm format of stream type 1 goes to a
 * save-format dialog. Other type-1 formats download video and audio as two tracks, other types
 * download one video track, and items without formats download their resource URL. With several
 * items, each one is launched as a separate job on the fragment's lifecycle scope, and then a
 * message is shown.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DownloadTask extends Lambda implements Function0 {
    public final VideoResultFragment viewModel;
    public final List items;

    public DownloadTask(VideoResultFragment viewModel, List<SelectableItem> list) {
        super(0);
        this.viewModel = viewModel;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        viewModel.getClass();
        List<SelectableItem> list = items;
        if (list.size() == 1) {
            SelectableItem media = (SelectableItem) CollectionsKt.first(list);
            String strQ = ViewSnapshot.orEmpty(viewModel.sourceUrl);
            // The title is the source URL cut to at most 60 characters, so a 75-character URL
            // keeps its first 60; an empty URL falls back to a prefix plus the current date and
            // time.
            String strConcatStrings = strQ.length() > 0 ? strQ.substring(0, strQ.length() <= 60 ? strQ.length() : 60) : Helpers.concatStrings("[视频]", TimeFormatter.getDateTimeFormat().format(new Date()));
            String strH = media.getPreviewUrl();
            // The item's preview URL serves as the referer, or an empty string when it is null.
            String referer = strH == null ? "" : strH;

            if (media.getFormats() != null) {
                Object obj = null;
                // Takes the first format flagged as selected; if none is flagged, audio stays null
                // and no download starts.
                Iterator<?> it = media.getFormats().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((FormatInfo) next).selected) {
                        obj = next;
                        break;
                    }
                }
                FormatInfo audio = (FormatInfo) obj;

                if (audio != null) {
                    // Stream type 1 carries separate video and audio URLs, so both go into the URL
                    // array and into two DownloadTrack entries, with the boolean argument set to
                    // true.
                    if (audio.getStreamType() == 1) {
                        // A webm format does not start a download here; the request is stored on
                        // the dialog, which is then shown.
                        if (Intrinsics.areEqual(audio.getExtension(), "webm")) {
                            SaveFormatDialog cjkDownloadManager = new SaveFormatDialog(viewModel.requireContext());
                            cjkDownloadManager.pendingDownload = new SaveFormatRequest(viewModel,
                                            audio, strConcatStrings, referer, media);
                            cjkDownloadManager.show();
                        } else {
                            String videoUrl = audio.getVideoUrl();
                            String audioUrl = audio.getAudioUrl();
                            // audioUrl must be non-null or checkNotNull throws; videoUrl is passed
                            // on unchecked.
                            Intrinsics.checkNotNull(audioUrl);
                            viewModel.startDownload(new String[]{videoUrl, audioUrl}, strConcatStrings, referer, true,
                                    media.getHeaders(), audio.getExtension(), CollectionsKt.arrayListOf(new DownloadTrack[]{
                                            new DownloadTrack(audio.getVideoUrl(), "video", audio.getExtension()),
                                            new DownloadTrack(audio.getAudioUrl(), "audio", audio.getAudioExtension())}));
                        }
                    } else {
                        viewModel.startDownload(new String[]{audio.getVideoUrl()}, strConcatStrings, referer, false,
                                media.getHeaders(), audio.getExtension(), CollectionsKt.arrayListOf(new DownloadTrack[]{
                                        new DownloadTrack(audio.getVideoUrl(), "video", audio.getExtension())}));
                    }
                }
            } else {
                // Without a format list, the resource URL must be non-null and is downloaded as a
                // single video track with no extension.
                String strI = media.getResourceUrl();
                Intrinsics.checkNotNull(strI);
                viewModel.startDownload(new String[]{strI}, strConcatStrings, referer, false, media.getHeaders(), null,
                        CollectionsKt.arrayListOf(new DownloadTrack[]{new DownloadTrack(media.getResourceUrl(), "video", null)}));
            }
        } else {
            // A single FlagHolder is shared by every job launched below and is read after the loop
            // to pick the message.
            FlagHolder flagHolder = new FlagHolder();
            Iterator<SelectableItem> it2 = list.iterator();
            while (it2.hasNext()) {
                SelectableItem media2 = it2.next();
                String strI2 = media2.getResourceUrl();
                Intrinsics.checkNotNull(strI2);
                String[] urls = new String[]{strI2};
                String strQ2 = ViewSnapshot.orEmpty(viewModel.sourceUrl);
                // Each item gets a title built by the same 60-character rule as the single-item
                // case.
                String strConcatStrings2 = strQ2.length() > 0 ? strQ2.substring(0, strQ2.length() <= 60 ? strQ2.length() : 60) : Helpers.concatStrings("[视频]", TimeFormatter.getDateTimeFormat().format(new Date()));
                String strH2 = media2.getPreviewUrl();
                String referer2 = strH2 == null ? "" : strH2;

                BindingAdapters.launch(ViewSnapshot.lifecycleScope(viewModel), null,
                        new VideoUploadJob(viewModel, urls, flagHolder, strConcatStrings2, referer2, media2, null), 3);
            }
            // The shared flag decides between the flagged message and the default one.
            if (flagHolder.value) {
                BindingAdapters.showFlaggedMessage(viewModel.requireActivity());
            } else {
                BindingAdapters.showDefaultMessage(viewModel.requireActivity());
            }
        }
        return Unit.INSTANCE;
    }
}
