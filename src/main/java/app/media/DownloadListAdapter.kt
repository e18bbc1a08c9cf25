/*
 * Feeds a RecyclerView from a mixed list of MediaDownloadTask rows, String header rows and the
 * EMPTY_TOKEN marker row, and shows a single empty-state row when the list is empty.
 * getItemViewType maps each element to a view type, onCreateViewHolder inflates the binding for
 * that type, and onBindViewHolder fills it in. A task row gets a Glide cover, its name, a status
 * line picked by task.status, a creation date and an action icon. The constructor's click listener
 * is a public field, and each DownloadItemHolder is given the adapter itself.
 */
package app.media

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.media.BindingAdapters.formatSize
import app.media.ViewSnapshot.setVisible
import vip.qnjx.v.R

/**
 * dataList is read on every call and never copied here; each element must be a MediaDownloadTask,
 * a String or EMPTY_TOKEN, or getItemViewType throws.
 */
class DownloadListAdapter(
    @JvmField val dataList: List<Any>,
    @JvmField val onItemClickListener: OnItemClickListener<Any, RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return when {
            // With an empty list getItemCount is 1, so position 0 arrives here and no element is
            // read.
            dataList.isEmpty() -> VIEW_TYPE_PRESENTER
            else -> when (dataList[position]) {
                is MediaDownloadTask -> VIEW_TYPE_DOWNLOAD_TASK
                is String -> VIEW_TYPE_TEXT
                // This branch compares by equality, and a plain Any() equals only itself, so only
                // that exact instance matches.
                EMPTY_TOKEN -> VIEW_TYPE_SIMPLE
                else -> throw IllegalArgumentException("check pos in mData")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is DownloadItemHolder) {
            // The cast holds because this holder type was chosen by getItemViewType for the same
            // position.
            val task = dataList[position] as MediaDownloadTask
            // 封面
            val coverUrl = task.contentUri
            // contentUri wins when present and is parsed into a Uri; otherwise previewImageUrl is
            // loaded, even if it is null.
            val cover: Any? = if (null == coverUrl) task.previewImageUrl
            else Uri.parse(coverUrl)
            val binding = holder.binding
            // Media types other than audio, video and live pass 0, which sets no placeholder
            // resource.
            val placeholderId = when (task.mediaType) {
                "audio" -> R.mipmap.img_dl_audio_placeholder
                "video" -> R.mipmap.img_dl_video_placeholder
                "live" -> R.mipmap.img_dl_live_placeholder
                else -> 0
            }
            // The request is tied to the ImageView, so binding a reused holder replaces whatever
            // load it had before.
            Glide.with(binding.thumbnail)
                .asDrawable()
                .load(cover)
                .placeholder(placeholderId)
                .into(binding.thumbnail)

            // 标题
            binding.titleView.text = task.name

            // 状态，error信息
            binding.errorView.isGone = true
            binding.errorDivider.isGone = true
            val statusView = binding.statusView
            // Holders are reused. Error views were hidden above and only states 3, 8 and 11 show
            // them again. Unlisted states clear the text of the reused view.
            when (task.status) {
                0 -> statusView.text = context.getString(R.string.dl_download_waiting)
                // A live task shows the elapsed duration in minutes; any other task shows
                // downloaded/total（speed/s）, each value run through formatSize.
                1, 4 -> statusView.text = if (task.isLive()) {
                    context.getString(R.string.dl_live_downloading) + "（" + TimeFormatter.formatMinutes(task.downloadDuration) + "）"
                } else {
                    "${formatSize(task.downloadedSize)}/${formatSize(task.fileSize)}（${
                        formatSize(
                            task.downloadSpeed
                        )
                    }/s）"
                }
                2 -> statusView.text =
                    context.getString(R.string.dl_live_download_interrupted)
                3, 8, 11 -> {
                    statusView.text = context.getString(R.string.dl_error)
                    binding.errorView.isVisible = true
                    binding.errorDivider.isVisible = true
                    binding.errorView.text =
                        context.getString(R.string.dl_error_reason_prefix, task.errorMessage)
                }
                5 -> statusView.text =
                    context.getString(R.string.dl_live_download_stopping)
                6 -> statusView.text = context.getString(R.string.dl_transcode_waiting)
                7 -> statusView.text =
                    context.getString(R.string.dl_transcoding) + "（${task.progress}%）"
                10 -> statusView.text = context.getString(R.string.dl_saving_to_gallery)
                12 -> {
                    // A finished task shows its size, then the duration in parentheses only when
                    // duration is non-null, for example "size (minutes)"; a null duration leaves
                    // just the size.
                    statusView.text =
                        "${formatSize(task.fileSize)}${task.duration?.let { " (${
                            TimeFormatter.formatMinutes(
                                it
                            )
                        })" }.orEmpty()}"
                }
                else -> statusView.text = ""
            }

            // 日期
            setVisible(binding.tvDlcDate, task.status == 12)
            // The pattern is set again on every bind, so the output does not depend on whatever
            // pattern the formatter last held.
            val timeFormatter = TimeFormatter.simpleDateFormat.apply {
                applyPattern("yyyy/MM/dd HH:mm")
            }
            // The date is written on every row, but only status 12 makes it visible.
            binding.tvDlcDate.text = timeFormatter.format(task.createdAt)

            // 操作按钮
            val iconRes = if (task.isLive() && task.status == 1) {
                R.drawable.ic_download_stop
            } else {
                R.drawable.ic_delete_24
            }
            binding.actionIcon.setImageResource(iconRes)
        } else if (holder is TextHeaderViewHolder) {
            val binding = holder.binding
            binding.textView.text = dataList[position] as String
        } else if (holder is PresenterViewHolder) {
            // The image is set only when imgRes is non-null; otherwise the layout's own image
            // stays.
            val placeholder = EMPTY_PLACEHOLDER
            val binding = holder.binding
            binding.textView.text = placeholder.content
            if (placeholder.imgRes != null) {
                binding.imageView.setImageResource(placeholder.imgRes)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // SimpleViewHolder rows are only inflated; onBindViewHolder has no branch for them.
        return when (viewType) {
            VIEW_TYPE_DOWNLOAD_TASK -> DownloadItemHolder(this, TaskItemBinding.inflate(inflater, parent))
            VIEW_TYPE_TEXT -> TextHeaderViewHolder(TextItemBinding.inflate(inflater, parent))
            VIEW_TYPE_SIMPLE -> SimpleViewHolder(SimpleItemBinding.inflate(inflater, parent))
            VIEW_TYPE_PRESENTER -> PresenterViewHolder(PresenterItemBinding.inflate(inflater, parent))
            else -> throw IllegalArgumentException("check viewType")
        }
    }

    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) 1 else dataList.size
    }

    companion object {
        private const val VIEW_TYPE_PRESENTER = 1
        private const val VIEW_TYPE_TEXT = 2
        private const val VIEW_TYPE_DOWNLOAD_TASK = 3
        private const val VIEW_TYPE_SIMPLE = 4

        // 空状态token
        @JvmField val EMPTY_TOKEN = Any()
        /**
         * The empty-state text is resolved once, when the companion object is first loaded.
         */
        private val EMPTY_PLACEHOLDER = Placeholder(ApplicationHolder.get().getString(R.string.dl_list_empty))
    }

}
