package app.media

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click on an item of a list: the item, the holder that shows it, the view tapped in the row and
 * the row's position.
 */
fun interface OnItemClickListener<T, VH : RecyclerView.ViewHolder> {
    fun onItemClick(item: T, holder: VH, view: View, position: Int)
}
