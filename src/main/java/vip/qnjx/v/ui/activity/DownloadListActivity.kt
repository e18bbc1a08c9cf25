/*
 * Lists the user's media downloads in one RecyclerView and routes taps on each row to playback,
 * resuming, toggling, deletion or a URL refresh. onCreate fills the shared items list through
 * loadDownloadItems and registers a DownloadStatusCallback with the download manager, so
 * mediaDownloadService must be set before onCreate runs. The adapter holds the same items list, so
 * whatever loadDownloadItems writes there is what the rows show. Work runs as coroutines in
 * lifecycleScope, and deleting or removing an entry is confirmed through a ConfirmDialog first.
 */
package vip.qnjx.v.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.media.ViewClickDispatcher as ActionClickListener
import common.app.core.util.ConfirmDialog
import app.media.DeleteConfirmListener
import app.media.DownloadItemHolder
import app.media.DownloadListActivityBase
import app.media.DownloadListAdapter
import app.media.DownloadCompanion
import app.media.DownloadListBinding
import app.media.DownloadListObserver
import app.media.LoginView as DownloadListView
import app.media.DownloadStatusCallback
import app.media.DialogActionListener as LoadingCancelListener
import app.media.MediaDownloadService
import app.media.MediaDownloadTask
import app.media.OnItemClickListener
import app.media.RefreshMediaUrlCoroutine
import app.media.ResumeDownloadCoroutine
import app.media.TaskComparator
import app.media.ToggleDownloadCoroutine
import app.media.ViewSnapshot.bindBack
import com.blankj.utilcode.util.CloseUtils.closeIOQuietly as closeQuietly
import app.media.BindingAdapters.dismissLoading
import app.media.BindingAdapters.handleBaseResponse
import app.media.openInputStreamOrNull
import app.media.BindingAdapters.showLoadingDialog
import app.media.BindingAdapters.showToast
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import app.media.MediaDownloadManager as MediaDownloadServiceImpl

class DownloadListActivity : DownloadListActivityBase(), OnItemClickListener<Any, RecyclerView.ViewHolder>, DownloadListView {
    lateinit var binding: DownloadListBinding

    lateinit var mediaDownloadService: MediaDownloadService

    /**
     * Mixed row list of section header strings, MediaDownloadTask rows and
     * DownloadListAdapter.EMPTY_TOKEN. The adapter holds it by reference, so it is cleared and
     * refilled in place rather than replaced.
     */
    val items = mutableListOf<Any>()
    /**
     * The activity is the adapter's click listener, so row taps arrive in onItemClick with the
     * task, its holder and the view that was tapped.
     */
    val adapter = DownloadListAdapter(items, this)

    /**
     * Fixes fontScale at 1.0 so the system font-size setting does not resize this screen. The
     * override is applied before super.attachBaseContext, ahead of any resource lookup.
     */
    override fun attachBaseContext(newBase: Context?) {
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DownloadListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding

        bindBack(binding.titleBar.ivBack)

        // Turning off change animations stops the cross-fade RecyclerView plays when a row is
        // rebound by a change notification. The cast assumes a SimpleItemAnimator is installed.
        this.binding.rvDownloads.itemAnimator.apply {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        this.binding.rvDownloads.adapter = adapter

        // Reads the lateinit mediaDownloadService, so this throws
        // UninitializedPropertyAccessException if the service is unassigned here.
        loadDownloadItems()

        (mediaDownloadService as MediaDownloadServiceImpl).addGlobalCallback(this, DownloadStatusCallback(this))

        this.binding.btnAction.setOnClickListener(ActionClickListener(this, 4))
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed. It is also the
     * fallback for action-button taps that are neither a resume nor a delete.
     */
    fun toggleDownload(task: MediaDownloadTask) {
        lifecycleScope.launch(block = ToggleDownloadCoroutine(this, task, null))
    }

    override fun onItemClick(item: Any, holder: RecyclerView.ViewHolder, view: View, position: Int) {
        val task = item as MediaDownloadTask
        val itemHolder = holder as DownloadItemHolder
        with(itemHolder.binding) {
            // Row taps act only on status 12 tasks and are ignored for every other status.
            if (view == root) {
                if (task.status == 12) {
                    val uri: Uri = Uri.parse(task.contentUri)!!
                    // Opening and immediately closing a stream checks that the file can still be
                    // read before the player starts with the URI and media type.
                    val stream = openInputStreamOrNull(this@DownloadListActivity, uri)
                    if (stream != null) {
                        closeQuietly(stream)
                        startActivity(
                            Intent(this@DownloadListActivity, MediaPlayActivity::class.java)
                                .putExtra("URI_EXTRA", uri)
                                .putExtra("MEDIA_TYPE_EXTRA", task.mediaType)
                        )
                    } else {
                        // The file can no longer be opened, so the user is offered removal of the
                        // entry. DownloadListObserver gets this task for the confirm.
                        val dialog = ConfirmDialog(this@DownloadListActivity)
                        dialog.setTitleText(getString(R.string.common_dialog_hint_title))
                        dialog.setMessageText(getString(R.string.dl_item_deleted_dialog_content))
                        dialog.setCancelText(getString(R.string.common_cancel))
                        dialog.setConfirmText(getString(R.string.common_remove))
                        dialog.listener = DownloadListObserver(this@DownloadListActivity, task)
                        dialog.showDialog()
                    }
                }
            } else if (view == actionButton) {
                if (task.resumable && task.status == 1) {
                    lifecycleScope.launch(block = ResumeDownloadCoroutine(this@DownloadListActivity, task, null))
                } else {
                    val status = task.status
                    // Statuses 0, 1, 6, 7 and 10 get a delete confirmation, and any other status
                    // is toggled. For example, status 7 or a non-resumable status 1 opens the
                    // dialog, while status 3 calls toggleDownload.
                    if (status != 0 && status != 1 && status != 6 && status != 7 && status != 10) {
                        toggleDownload(task)
                    } else {
                        val dialog = ConfirmDialog(this@DownloadListActivity)
                        dialog.setTitleText(getString(R.string.common_dialog_hint_title))
                        dialog.setMessageText(getString(R.string.dl_delete_single_dialog_content))
                        dialog.setCancelText(getString(R.string.common_cancel))
                        dialog.setConfirmText(getString(R.string.common_delete))
                        dialog.listener = DeleteConfirmListener(this@DownloadListActivity, task)
                        dialog.showDialog()
                    }
                }
            } else if (view == refreshButton) {
                lifecycleScope.launch(block = RefreshMediaUrlCoroutine(this@DownloadListActivity, task, null))
            }
        }
    }

    var downloadingItems: List<MediaDownloadTask> = emptyList()
    var successItems = downloadingItems

    /**
     * Builds a downloading header with its tasks, then a finished header with its tasks and
     * EMPTY_TOKEN, adding each section only if it has tasks. With 3 unfinished and 2 finished
     * tasks, items becomes header(3), three tasks, header(2), two tasks and EMPTY_TOKEN, eight
     * entries in all. With no tasks, items stays empty.
     */
    fun loadDownloadItems() {
        items.clear()

        val service = mediaDownloadService as MediaDownloadServiceImpl
        // reloadTasks runs before tasks is read, so the split below works on the refreshed list.
        service.reloadTasks()
        val allItems = service.tasks

        // Status 12 marks a finished download; everything else is still in progress
        downloadingItems = allItems
            .filter { it.status != 12 }
            .sortedWith(TaskComparator(24))

        // Each section is sorted by TaskComparator with its own argument, so the two sections can
        // be ordered differently.
        successItems = allItems.filter { it.status == 12 }
            .sortedWith(TaskComparator(25))

        if (downloadingItems.isNotEmpty()) {
            items.add(getString(R.string.dl_title_downloading, downloadingItems.size))
            items.addAll(downloadingItems)
        }
        if (successItems.isNotEmpty()) {
            items.add(getString(R.string.dl_title_download_success, successItems.size))
            items.addAll(successItems)
            items.add(DownloadListAdapter.EMPTY_TOKEN)
        }
    }

    /**
     * These view callbacks delegate to the shared BindingAdapters helpers, using this activity as
     * the context.
     */
    override fun handleResponse(response: BaseResponse<*>) {
        handleBaseResponse(this, response)
    }

    override fun viewContext(): Context {
        return this
    }

    override fun hideLoading() {
        dismissLoading(this)
    }

    override fun toast(message: String?) {
        showToast(this, message)
    }

    override fun showLoading(message: String?, listener: LoadingCancelListener?) {
        showLoadingDialog(this, message, listener)
    }

    companion object : DownloadCompanion()
}
