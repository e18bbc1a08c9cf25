/*
 * Application configuration: supported sites, contact entries, update info (version code, apk url,
 * text, status), carousel banners and nested browser settings. Accessors only read and write
 * fields, and nothing here is initialized, so lists, sets and nested objects are null until set.
 */
package vip.qnjx.v.bean;

import java.util.List;
import java.util.Set;

public class Config {

    /**
     * 支持的网站
     */
    public Set<String> supportSite;

    public String supportS;

    /**
     * 微信客服
     */
    public String wxKefu;

    /**
     * QQ群
     */
    public String qqGroup;

    /**
     * versionCode and updateStatus are primitive ints, so a missing value reads as 0, which cannot
     * be told apart from a real 0.
     */
    public int versionCode;

    public String apkUrl;

    public String updateContent;

    public int updateStatus;

    /**
     * QQ群的key
     */
    public String qqGroupKey;

    /**
     * 广告轮播图
     */
    public List<BannerItem> carouselImgList;

    /**
     * Nested browser settings; callers must null-check it before reading from it.
     */
    public BrowserConfigInfo browserInfo;

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public String getWxKefu() {
        return wxKefu;
    }

    public void setWxKefu(String wxKefu) {
        this.wxKefu = wxKefu;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public List<BannerItem> getCarouselImgList() {
        return carouselImgList;
    }

    public void setCarouselImgList(List<BannerItem> carouselImgList) {
        this.carouselImgList = carouselImgList;
    }

    public BrowserConfigInfo getBrowserInfo() {
        return browserInfo;
    }

    public void setBrowserInfo(BrowserConfigInfo browserInfo) {
        this.browserInfo = browserInfo;
    }

    /**
     * Being a Set, duplicate site entries collapse into one.
     */
    public Set<String> getSupportSite() {
        return supportSite;
    }

    public void setSupportSite(Set<String> supportSite) {
        this.supportSite = supportSite;
    }

    public String getSupportS() {
        return supportS;
    }

    public void setSupportS(String supportS) {
        this.supportS = supportS;
    }
}
