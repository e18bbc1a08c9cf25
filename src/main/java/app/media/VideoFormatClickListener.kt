/*
 * Handles a tap on a video format row by moving the one selected flag from the current row to the
 * tapped row and updating the container selection of both rows. Formats 1080 high or more can be
 * selected only by VIP accounts. Other users get a message dialog naming the quality, with a
 * LoginDialogListener attached.
 */
package app.media

import android.view.View
import vip.qnjx.v.R

/**
 * 视频格式的点击事件
 */
class VideoFormatClickListener(
    private val items: List<FormatInfo>,
    private val fragment: VideoResultFragment,
    private val binding: VideoResultBinding
) : OnItemClickListener<FormatInfo, VideoFormatAdapter.VH> {

    override fun onItemClick(
        data: FormatInfo,
        vh: VideoFormatAdapter.VH,
        view: View,
        position: Int
    ) {
        var selectedIndex = -1

        // 找到当前选中的字段
        for (i in items.indices) {
            if (items[i].selected) {
                selectedIndex = i
                break
            }
        }
        // Nothing changes if no item is marked selected or if the tapped row is already the
        // selected one.
        if (selectedIndex < 0 || selectedIndex == position) {
            return
        }
        if (items[position].height >= 1080) {
            // 禁止操作
            if (fragment.accountService.getAccount()?.isVip() != true) {
                val dialog = MessageDialog(fragment.requireContext())
                val title: String = fragment.getString(R.string.common_dialog_hint_title)
                (dialog.view as DialogMessageBinding).title.text = title
                val tip = fragment.requireContext().resources.getString(
                    R.string.re_result_video_quality_vip_hint,
                    items[position].qualityLabel
                )
                (dialog.view as DialogMessageBinding).message.visibility = View.VISIBLE
                (dialog.view as DialogMessageBinding).message.text = tip
                dialog.listener = LoginDialogListener(fragment)
                dialog.show()
                return
            }
        }
        items[selectedIndex].selected = false
        val lastViewHolder = binding.rvReResultVideoFormat
            .findViewHolderForLayoutPosition(selectedIndex) as? VideoFormatAdapter.VH
        lastViewHolder?.binding?.itemContainer?.setSelected(false)
        items[position].selected = true
        vh.binding.itemContainer.setSelected(true)
    }
}
