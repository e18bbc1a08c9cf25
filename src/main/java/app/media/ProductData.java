package app.media;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The goods the app sells: the VIP goods listed on the VIP screen.
 */
public final class ProductData {
    @SerializedName("vip_goods")
    public final List<VipGoods> goods;

    public ProductData(List<VipGoods> goods) {
        this.goods = goods;
    }

    // Bit 1 of mask gives an empty goods list.
    public ProductData(List<VipGoods> goods, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList<VipGoods>() : goods);
    }

    public final List<VipGoods> getGoods() {
        return this.goods;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ProductData && java.util.Objects.equals(this.goods, ((ProductData) obj).goods));
    }

    @Override
    public final int hashCode() {
        return this.goods == null ? 0 : this.goods.hashCode();
    }

    @Override
    public final String toString() {
        return "ProductData(goods=" + this.goods + ")";
    }
}
