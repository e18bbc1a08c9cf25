/*
 * Carousel entry holding an image, a link, a corner mark text and a boxed external-web value,
 * built either empty or from image and link.
 */
package vip.qnjx.v.bean;

public class BannerItem {

    public String img;

    public String link;

    /**
     * 轮播图角标
     */
    public String cornerMark;

    /**
     * 是否外部网页
     */
    public Integer externalWeb;

    /**
     * The empty constructor leaves every field null, for code that fills the item through setters
     * or by deserialization.
     */
    public BannerItem() {
    }

    public BannerItem(String img, String link) {
        this.img = img;
        this.link = link;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public Integer getExternalWeb() {
        return externalWeb;
    }

    public void setExternalWeb(Integer externalWeb) {
        this.externalWeb = externalWeb;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
