/*
 * Turns the response of a resource extract into the result screen of ResourceExtractActivity.
 * invoke first hides the loading state. A failed or empty response leaves the retry button up and
 * goes to showData. A good one has its media sorted by type into the public fields of the
 * activity's four result fragments, each is asked to redraw, and the pager switches to the first
 * page that has something.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vip.qnjx.v.entity.BaseResponse;
import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Takes an extract result: a failure goes to showData, a success is split by media type onto the
 * video, image and audio pages and its text onto the text page, and the first page with content
 * is shown.
 */
public final class ExtractResultHandler implements Function1<Object, Unit> {
    public final ResourceExtractActivity activity;

    public ExtractResultHandler(ResourceExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        BaseResponse response = (BaseResponse) value;
        activity.hideLoading();
        // A null response only ends the loading; neither the retry button nor any page changes.
        if (response == null) {
            return Unit.INSTANCE;
        }
        if (!response.isSuccess() || response.getData() == null) {
            activity.binding.btnRetry.setVisibility(View.VISIBLE);
            activity.showData(response);
            return Unit.INSTANCE;
        }
        activity.binding.btnRetry.setVisibility(View.GONE);
        MediaInfo info = (MediaInfo) response.getData();
        String text = ViewSnapshot.orEmpty(info.text);
        List<SelectableItem> videos = new ArrayList<>();
        List<SelectableItem> images = new ArrayList<>();
        List<SelectableItem> audios = new ArrayList<>();
        if (info.medias != null) {
            // Any media type other than "image" or "audio", null included, counts as video.
            for (SelectableItem item : info.medias) {
                if ("image".equals(item.getMediaType())) {
                    images.add(item);
                } else if ("audio".equals(item.getMediaType())) {
                    audios.add(item);
                } else {
                    videos.add(item);
                }
            }
        }
        VideoResultFragment videoFragment = activity.reVideoResultFragment;
        videoFragment.sourceUrl = text;
        videoFragment.items = videos;
        videoFragment.refreshResults();
        ListFragment imageFragment = activity.reImageResultFragment;
        imageFragment.keyword = text;
        imageFragment.items = images;
        // The image list redraws only when its view is bound; otherwise only its fields are set
        // here.
        if (imageFragment.binding != null) {
            imageFragment.refreshAdapter();
        }
        AudioResultFragment audioFragment = activity.reAudioResultFragment;
        audioFragment.items = audios;
        audioFragment.refresh();
        ExtractTextFragment textFragment = activity.reTextResultFragment;
        textFragment.extractedText = text;
        textFragment.refresh();

        activity.binding.llReResult.setVisibility(View.VISIBLE);
        // Pages are video 0, image 1, audio 2 and text 3. With no videos and two images the pager
        // opens on 1, and with no media at all it falls to the text page.
        int page = !videos.isEmpty() ? 0 : !images.isEmpty() ? 1 : !audios.isEmpty() ? 2 : 3;
        activity.binding.viewPager.setCurrentItem(page, false);
        activity.resultTabs.get(page).setSelected(true);
        return Unit.INSTANCE;
    }
}
