/*
 * Groups a remaining-time value with two separate lists of VipGoods; unlike most beans here it is
 * not Serializable.
 */
package vip.qnjx.v.bean;

import java.util.List;


public class VipGoodsResponse {
    /**
     * Boxed, so an absent value stays null; the lists are stored by reference, not copied.
     */
    public Long remainTime;

    public List<VipGoods> svipGoods;

    public List<VipGoods> vipGoods;

    public Long getRemainTime() {
        return remainTime;
    }

    public List<VipGoods> getSvipGoods() {
        return svipGoods;
    }

    public List<VipGoods> getVipGoods() {
        return vipGoods;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public void setSvipGoods(List<VipGoods> svipGoods) {
        this.svipGoods = svipGoods;
    }

    public void setVipGoods(List<VipGoods> vipGoods) {
        this.vipGoods = vipGoods;
    }
}
