/*
 * Click handler for the save-format dialog in which index picks the action: 0 and 1 select the
 * clicked view and clear one format option, 2 closes the dialog if a download is pending, and any
 * other index saves the chosen format and starts the pending download.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    public final int index;
    public final SaveFormatDialog owner;

    public TabClickListener(SaveFormatDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // The clicked view becomes selected and mp4Option is cleared; case 1 mirrors this with
            // webmOption.
            case 0: {
                SaveFormatDialog owner = this.owner;
                view.setSelected(true);
                ((SaveFormatDialogBinding) owner.binding).mp4Option.setSelected(false);
                return;
            }
            case 1: {
                SaveFormatDialog owner = this.owner;
                view.setSelected(true);
                ((SaveFormatDialogBinding) owner.binding).webmOption.setSelected(false);
                return;
            }
            case 2: {
                SaveFormatDialog owner = this.owner;
                if (owner.pendingDownload != null) {
                    owner.dismiss();
                }
                return;
            }
            default: {
                SaveFormatDialog owner1 = this.owner;
                // The format is saved before pendingDownload is checked, so it persists even when
                // no download follows; if webmOption is not selected the result is mp4.
                String format = ((SaveFormatDialogBinding) owner1.binding).webmOption.isSelected() ? "webm" : "mp4";
                PreferenceStore.getInstance().putString("MEDIA_DOWNLOAD_SAVE_FORMAT", format);

                SaveFormatRequest downloadArgs = owner1.pendingDownload;
                if (downloadArgs != null) {
                    owner1.dismiss();
                    VideoResultFragment resultFragment = downloadArgs.fragment;

                    FormatInfo task = downloadArgs.task;
                    String videoName = task.getVideoUrl();
                    String audioValue = task.getAudioUrl();
                    // Intrinsics.checkNotNull throws a NullPointerException for a null audio URL,
                    // after the dialog has already been dismissed.
                    Intrinsics.checkNotNull(audioValue);
                    // fileNames holds the video URL then the audio URL, the same order as the
                    // video and audio tracks in trackInfoList.
                    String[] fileNames = new String[]{videoName, audioValue};

                    String directoryPath = downloadArgs.directoryPath;
                    String shareFolder = downloadArgs.shareFolder;

                    Map headers = downloadArgs.source.getHeaders();

                    String videoId = task.getVideoUrl();
                    String maxRate = task.getExtension();
                    String audioId = task.getAudioUrl();
                    String audioRate = task.getAudioExtension();
                    DownloadTrack[] trackInfos = new DownloadTrack[] {
                            new DownloadTrack(videoId, "video", maxRate),
                            new DownloadTrack(audioId, "audio", audioRate)
                    };
                    ArrayList trackInfoList = CollectionsKt.arrayListOf(trackInfos);

                    resultFragment.startDownload(fileNames, directoryPath, shareFolder, true, headers, format, trackInfoList);
                }
                return;
            }
        }
    }
}
