package vip.qnjx.v.bean;

import java.math.BigDecimal;

/**
 * A goods item of the old pay screen. VIP ids are the days (0 is permanent), SVIP ids 10000 plus
 * the days.
 */
public class VipGoods {
    public int id;
    public String name;
    public BigDecimal price;
    public String promotionText;

    public VipGoods(int id, String name, BigDecimal price, String promotionText) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.promotionText = promotionText;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getPromotionText() {
        return promotionText;
    }
}
