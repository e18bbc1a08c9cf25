/*
 * Shows a list of VipGood items in inflated ItemVipGoodBinding rows, and each holder receives this
 * adapter. The item width is worked out once, at construction.
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * 会员商品列表适配器
 */
class VipGoodsAdapter(@JvmField val onItemClickListener: OnItemClickListener<VipGood, VipGoodsViewHolder>) :
    RecyclerView.Adapter<VipGoodsViewHolder>() {
    /**
     * Assigning a new list here does not notify the adapter by itself.
     */
    @JvmField var items: List<VipGood> = emptyList()
    val itemWidth: Int

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VipGoodsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemVipGoodBinding.inflate(inflater, parent, false)
        val context = parent.context
        // The parent's context must be a LifecycleOwner, or this cast throws.
        val lifecycleOwner = context as LifecycleOwner
        binding.lifecycleOwner = lifecycleOwner
        return VipGoodsViewHolder(this, binding)
    }

    override fun onBindViewHolder(
        holder: VipGoodsViewHolder,
        position: Int
    ) {
        holder.binding.setItem(items[position])
    }

    init {
        val screenWidth = ViewSnapshot.getScreenWidth()
        // Splits the screen into three columns after 48dp of total spacing: if 48dp is 144px on a
        // 1080px screen, each item is (1080 − 144) / 3 = 312px.
        itemWidth = (screenWidth - ViewSnapshot.dpToPx(48.0f)) / 3
    }
}
