/*
 * Handles a tap on an album folder in the picker. It sets the camera-cell flag, sets the title,
 * makes the tapped folder current and closes the album popup. With paging on, leaving a folder
 * saves its loaded items, page number and load-more state on that folder. The new folder reuses
 * its cached items only when they are non-empty and fully loaded; otherwise a page-1 query runs.
 * Without paging, the list is swapped directly. Tapping the current folder leaves the list as it
 * is.
 */
package app.media;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final AlbumListAdapter host;
    public final MediaFolder item;

    @Override
    public final void onClick(View v) {
        final AlbumItemClickHandler handler = this.host.clickListener;
        // With no click handler set, the tap does nothing; the popup stays open.
        if (handler == null) {
            return;
        }
        final Object lock = SelectorFragment.LOCK;
        final SelectorFragment fragment = handler.fragment;
        final boolean configDisplayCamera = fragment.config.displayCamera;
        final MediaFolder item = this.item;
        final boolean showCamera;
        // The camera cell appears only in the folder whose bucketId is -1, and only when the
        // config enables it.
        if (configDisplayCamera && item.bucketId == -1L) {
            showCamera = true;
        } else {
            showCamera = false;
        }
        fragment.displayCamera = showCamera;
        fragment.mediaAdapter.displayCamera = showCamera;
        fragment.titleBar.setTitle(item.getFolderName());
        final PickerConfig config = fragment.config;
        final MediaFolder lastFolder = config.currentFolder;
        final long lastBucketId = lastFolder.bucketId;
        if (config.pageStrategy) {
            if (item.bucketId != lastBucketId) {
                // remember the paging state of the folder being left
                lastFolder.data = fragment.mediaAdapter.data;
                lastFolder.currentPage = fragment.page;
                lastFolder.hasMore = fragment.recyclerView.loadMoreEnabled;
                if (item.getData().size() > 0 && !item.hasMore) {
                    fragment.setAdapterData(item.getData());
                    fragment.page = item.currentPage;
                    fragment.recyclerView.setEnabledLoadMore(item.hasMore);
                    fragment.recyclerView.smoothScrollToPosition(0);
                } else {
                    // The list is refilled from page 1 through the callback built on the handler.
                    fragment.page = 1;
                    fragment.mediaLoader.loadPageMediaData(item.bucketId, fragment.page, fragment.config.pageSize, new PageQueryCallback(handler));
                }
            }
        } else if (item.bucketId != lastBucketId) {
            fragment.setAdapterData(item.getData());
            fragment.recyclerView.smoothScrollToPosition(0);
        }
        fragment.config.currentFolder = item;
        fragment.albumPopup.dismiss();
    }

    public FilterClickListener(AlbumListAdapter host, int position, MediaFolder item) {
        this.host = host;
        this.item = item;
    }
}
