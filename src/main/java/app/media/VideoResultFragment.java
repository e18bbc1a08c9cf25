/*
 * Shows media results: a single item gets an inline player plus a format grid, and several items
 * go to a two-column preview grid. onCreateView inflates the binding, and onViewCreated wires the
 * seek bar, the buttons, the surface callbacks and a player listener, then calls refreshResults if
 * items is already set. The surface callbacks hand the SurfaceView to the shared PlayerController
 * and detach it when the surface goes away. startDownload checks the download service for an
 * existing task, then either attaches a progress dialog or shows a queue toast before launching a
 * download coroutine. onDestroyView removes the surface callback, clears the binding and releases
 * the player, so binding is null outside the view's lifetime.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import vip.qnjx.v.R;
import vip.qnjx.v.entity.BaseResponse;

public final class VideoResultFragment extends HiltFragmentBase implements SurfaceHolder.Callback, ResultView {
    public static final int STATE_NONE;
    /**
     * This class never assigns these service fields; the getters below throw if they are read
     * before something else sets them.
     */
    public AccountService accountService;
    public final MediaAdapter previewAdapter;
    public PlayerController mediaPlayService;
    public MediaDownloadService mediaDownloadService;
    /**
     * Non-null only from onCreateView until onDestroyView; refreshResults checks for null, while
     * the surface callbacks assert it.
     */
    public VideoResultBinding binding;
    /**
     * Assigned from outside this class; refreshResults asserts it is non-null, so it must be set
     * before that method runs.
     */
    public List items;
    public int retryCount;
    public int selectedIndex;
    public String sourceUrl;

    static {
        STATE_NONE = 0;
    }

    public VideoResultFragment() {
        super();
        this.sourceUrl = "";
        // Built once with the fragment rather than with the view, so the same adapter is
        // reattached each time the view is recreated.
        this.previewAdapter = new MediaAdapter(new ResultItemClickListener(this), true);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflates into the container and stores the binding in the field in one step; the root
        // view is returned to the fragment.
        FrameLayout root = (binding = VideoResultBinding.inflate(layoutInflater, container)).root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Fragment checks that this callback reached its super, so it is called first.
        super.onDestroyView();
        VideoResultBinding binding = this.binding;
        if (binding != null) {
            SurfaceView surfaceView = binding.surfaceView;
            if (surfaceView != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                if (holder != null) {
                    // Unregistering here keeps surface events from reaching this fragment after
                    // binding is cleared, where the checkNotNull in surfaceCreated or
                    // surfaceChanged would throw.
                    holder.removeCallback(this);
                }
            }
        }
        this.binding = null;
        this.getMediaPlayService().release();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        PlayerController pc = this.getMediaPlayService();
        // Pauses only when playback is running, so the player is left alone if it is already
        // paused or stopped.
        if (pc.isPlaying()) {
            PlayerController pc2 = this.getMediaPlayService();
            pc2.pause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        VideoResultBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        SeekBarListener seekBarListener = new SeekBarListener(binding, this);
        binding.seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The play button and the secondary button share this listener class, built with 0 here
        // and with 1 below.
        ViewClickListener playClickListener = new ViewClickListener(this, 0);
        binding.playButton.setOnClickListener(playClickListener);
        SurfaceHolder sh = binding.surfaceView.getHolder();
        // Keeps the screen awake while this surface is shown, and registers the fragment for the
        // surface's lifecycle events.
        sh.setKeepScreenOn(true);
        sh.addCallback(this);
        // The format grid uses three columns and the multi-result preview grid uses two, each with
        // its own item decoration.
        GridLayoutManager gm1 = new GridLayoutManager(this.requireContext(), 3);
        binding.rvReResultVideoFormat.setLayoutManager(gm1);
        binding.rvReResultVideoFormat.addItemDecoration(new FormatItemDecoration());
        GridLayoutManager gm2 = new GridLayoutManager(this.requireContext(), 2);
        binding.rvReResultVideo.setLayoutManager(gm2);
        binding.rvReResultVideo.addItemDecoration(new PreviewItemDecoration());
        binding.rvReResultVideo.setAdapter(this.previewAdapter);
        ViewClickListener secondaryClickListener = new ViewClickListener(this, 1);
        binding.secondaryButton.setOnClickListener(secondaryClickListener);
        BindingAdapters.addPlayerListener(this.getMediaPlayService(), new VideoResultPlaybackListener(binding, this));
        // Items can arrive before the view exists, so results are drawn here once the binding is
        // ready.
        if (this.items != null) {
            this.refreshResults();
        }
    }

    /**
     * If the service already holds a task for headers, only a toast is shown. Otherwise a progress
     * dialog is used unless the request is audio-only or five or more tasks are active. For
     * example, with 5 active tasks a queued toast appears, and both ObjectRef holders reach the
     * coroutine with null elements. The service must be a MediaDownloadManager or the casts throw.
     */
    public final void startDownload(String[] headers, String url, String path, boolean isAudioOnly, Map selectedTracks, String outputTemplate, ArrayList options) {
        if (((MediaDownloadManager) this.getMediaDownloadService()).hasTaskForUrls(headers)) {
            BindingAdapters.showToast(this.requireActivity(), getString(R.string.re_download_task_exists));
        } else {
            boolean showProgress = true;
            // Mutable holders for the progress listener and dialog, passed into the coroutine so
            // it can reach whatever was set here.
            ObjectRef service = new ObjectRef();
            ObjectRef dialogRef = new ObjectRef();
            if (isAudioOnly) {
                showProgress = false;
            } else if (((MediaDownloadManager) this.getMediaDownloadService()).activeTasks.size() >= 5) {
                showProgress = false;
            }
            if (showProgress == true) {
                DownloadProgressDialog progressDialog = new DownloadProgressDialog(this.requireContext());
                service.element = new DownloadProgressListener(progressDialog, this);
                dialogRef.element = progressDialog;
            } else {
                BindingAdapters.showToast(this.requireActivity(), getString(R.string.re_download_added_to_queue));
            }
            // All download arguments plus the two holders go to VideoUploadCoroutine, launched in
            // the scope returned for this fragment.
            BindingAdapters.launch(ViewSnapshot.lifecycleScope(this), null, new VideoUploadCoroutine(this, headers, url, path, isAudioOnly, selectedTracks, outputTemplate, options, service, dialogRef, null), 3);
        }
    }

    /**
     * Throws UninitializedPropertyAccessException naming the field when it was never assigned,
     * instead of returning null.
     */
    public final MediaDownloadService getMediaDownloadService() {
        MediaDownloadService downloadService = this.mediaDownloadService;
        if (downloadService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaDownloadService");
            throw null;
        }
        return downloadService;
    }

    public final PlayerController getMediaPlayService() {
        PlayerController playService = this.mediaPlayService;
        if (playService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaPlayService");
            throw null;
        }
        return playService;
    }

    /**
     * With one item, it marks it selected, resets the player to position 0 while paused, shows the
     * loading image, loads the item's URL and builds the format grid. With more than one item, it
     * rebinds the preview grid. With an empty list the single container is hidden and the grid is
     * shown, but neither branch runs. If binding is null nothing happens, and a null items throws.
     */
    public final void refreshResults() {
        Iterator iterator;
        List itemList = this.items;
        Intrinsics.checkNotNull(itemList);
        boolean isSingle = itemList.size() == 1;
        VideoResultBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ConstraintLayout singleContainer = currentBinding.clSingleVideoContainer;
            Intrinsics.checkNotNullExpressionValue(singleContainer, "clSingleVideoContainer");
            ViewSnapshot.setVisible(singleContainer, isSingle);
            RecyclerView resultList = currentBinding.rvReResultVideo;
            Intrinsics.checkNotNullExpressionValue(resultList, "rvReResultVideo");
            ViewSnapshot.setVisible(resultList, !isSingle);
            FormatInfo defaultFormat = null;
            if (isSingle) {
                SelectableItem media = (SelectableItem) CollectionsKt.first(itemList);
                media.selected = true;
                VideoResultBinding singleBinding = this.binding;
                Intrinsics.checkNotNull(singleBinding);
                PlayerController player = this.getMediaPlayService();
                player.pause();
                PlayerController player2 = this.getMediaPlayService();
                player2.seekTo(0L, false);
                ImageView loadingView = singleBinding.ivVideoLoading;
                Intrinsics.checkNotNullExpressionValue(loadingView, "ivVideoLoading");
                ViewSnapshot.startLoadingAnimation(loadingView);
                // 0 is View.VISIBLE and 8 is View.GONE: the loading image shows while the play
                // button and overlay are hidden.
                loadingView.setVisibility(0);
                singleBinding.playButton.setVisibility(8);
                singleBinding.playOverlay.setVisibility(8);
                String resourceUrl = media.getResourceUrl();
                // No source is set on the player when the item has no resource URL.
                if (resourceUrl != null) {
                    PlayerController pc = this.getMediaPlayService();
                    Context context = this.requireContext();
                    pc.setSourceUrl(context, resourceUrl, media.getHeaders());
                }
                ClickDispatcher singleClickListener = new ClickDispatcher(media, 5, this);
                singleBinding.singleVideoAction.setOnClickListener(singleClickListener);
                List formats = media.getFormats();
                VideoResultBinding formatBinding = this.binding;
                Intrinsics.checkNotNull(formatBinding);
                RecyclerView formatList = formatBinding.rvReResultVideoFormat;
                Intrinsics.checkNotNullExpressionValue(formatList, "rvReResultVideoFormat");
                // The format grid is hidden when the item has no format list, and then no adapter
                // is set for it.
                ViewSnapshot.setVisible(formatList, formats != null);
                if (formats != null) {
                    iterator = formats.iterator();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        // the first format of type 1 starts out selected
                        if (((FormatInfo) candidate).getType() == 1) {
                            defaultFormat = (FormatInfo) candidate;
                            break;
                        }
                    }
                    // If no format has type 1, none starts selected.
                    FormatInfo selectedFormat = defaultFormat;
                    if (selectedFormat != null) {
                        selectedFormat.selected = true;
                    }

                    VideoFormatAdapter formatAdapter = new VideoFormatAdapter(formats, new VideoFormatClickListener(formats, this, formatBinding));
                    formatList.setAdapter(formatAdapter);
                    return;
                }
            }
            else if (itemList.size() > 1) {
                VideoResultBinding clearBinding = this.binding;
                Intrinsics.checkNotNull(clearBinding);
                // Setting the adapter to null and then back makes the RecyclerView drop its
                // current item views before the new list is bound.
                clearBinding.rvReResultVideo.setAdapter(null);
                VideoResultBinding listBinding = this.binding;
                Intrinsics.checkNotNull(listBinding);
                RecyclerView previewList = listBinding.rvReResultVideo;
                MediaAdapter adapter = this.previewAdapter;
                previewList.setAdapter(adapter);
                adapter.getClass();
                // The adapter takes the same list reference as items, and notifyDataSetChanged
                // redraws every row.
                adapter.items = itemList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override // android.view.SurfaceHolder$Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlayerController pc = this.getMediaPlayService();
        VideoResultBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        pc.setVideoSurfaceView(binding.surfaceView);
    }

    @Override  // android.view.SurfaceHolder$Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlayerController pc = this.getMediaPlayService();
        VideoResultBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        pc.setVideoSurfaceView(binding.surfaceView);
    }

    @Override  // android.view.SurfaceHolder$Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        this.getMediaPlayService().setVideoSurfaceView(null);
    }

    /**
     * The ResultView methods all forward to BindingAdapters helpers, with this fragment as the
     * target.
     */
    @Override  // app.media.ResultView
    public final void showData(BaseResponse data) {
        BindingAdapters.showData(this, data);
    }

    @Override  // app.media.ResultView
    public final void hideLoading() {
        BindingAdapters.hideLoading(this);
    }

    @Override  // app.media.ResultView
    public final void showError(String message) {
        BindingAdapters.showError(this, message);
    }

    @Override  // app.media.ResultView
    public final void showDialog(String message, DialogActionListener listener) {
        BindingAdapters.showDialog(this, message, listener);
    }
}
