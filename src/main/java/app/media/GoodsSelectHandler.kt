package app.media

import vip.qnjx.v.ui.activity.VipActivity

/**
 * A tap on a goods card selects that item alone.
 */
class GoodsSelectHandler(private val activity: VipActivity) : OnItemClickListener<VipGoods, VipGoodsViewHolder> {
    override fun onItemClick(item: VipGoods, holder: VipGoodsViewHolder, view: android.view.View, position: Int) {
        for (goods in activity.vipItems) {
            goods.selected.value = goods === item
        }
    }
}
