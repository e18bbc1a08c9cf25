/*
 * Shows dataList in a RecyclerView, plus one footer row after it. Each item's class picks its row
 * type: ClipboardData items get clipboard rows, the shared sectionMarker gets a title row, and
 * Strings get content rows. getItemViewType chooses the type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills the clipboard and content rows.
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HistoryAdapter(
    @JvmField val dataList: List<*>,
    @JvmField val onItemClickListener: OnItemClickListener<Any?, RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_FOOTER = 4
        const val TYPE_LIST = 3
        const val TYPE_TITLE = 2
        const val TYPE_VIP = 1
        /**
         * Put this object into dataList to get a title row. The == check on a plain Any is
         * identity.
         */
        @JvmField val sectionMarker: Any = Any()
    }

    override fun getItemViewType(position: Int): Int {
        // The last position lies past dataList, since getItemCount adds one: three items give
        // positions 0 to 3, and 3 is the footer.
        if (position == itemCount - 1) {
            return 4
        }
        val item = dataList[position]
        // Any other item throws, so dataList may only hold these three kinds.
        return if (item is ClipboardData) TYPE_VIP else if (item == sectionMarker) TYPE_TITLE else if (item is String) TYPE_LIST else throw RuntimeException()
    }

    /**
     * Title and footer rows get no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClipboardViewHolder) {
            val item = dataList[position]
            holder.binding.setData(item as ClipboardData)
        } else if (holder is ContentViewHolder) {
            val item = dataList[position]
            holder.binding.setData(item as String)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_VIP -> {
                val inflate = ClipboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ClipboardViewHolder(this, inflate)
            }
            TYPE_TITLE -> {
                val inflate = TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(this, inflate)
            }
            TYPE_LIST -> {
                val inflate = ContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContentViewHolder(this, inflate)
            }
            TYPE_FOOTER -> {
                val inflate = FooterBinding.inflate(LayoutInflater.from(parent.context), parent)
                FooterViewHolder(this, inflate)
            }
            else -> throw RuntimeException()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size + 1
    }
}
