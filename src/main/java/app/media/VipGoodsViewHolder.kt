package app.media

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one goods card, a third of the list's width; a tap reports the card's item.
 */
class VipGoodsViewHolder(
    private val adapter: VipGoodsAdapter,
    val binding: ItemVipGoodBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.layoutParams = RecyclerView.LayoutParams(adapter.itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        binding.root.setOnClickListener(ClickDispatcher(this, 4, adapter))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
