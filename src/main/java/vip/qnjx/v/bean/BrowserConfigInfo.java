/*
 * Serializable browser settings: a usage guide, a home page, a domain blacklist string, an app
 * blacklist, live page templates, plus lfl and maxT, each with a plain accessor.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器相关配置
 */
public class BrowserConfigInfo implements Serializable {


    public static final long serialVersionUID = -4475940283952933125L;

    /**
     * 使用指南
     */
    public String howToUse;

    /**
     * 默认主页
     */
    public String homePage;

    /**
     * 黑名单域名
     */
    public String blackList;

    /**
     * APP黑名单
     */
    public List<String> blackAppList = new ArrayList<>();

    /**
     * 支持直播的网页链接模板
     */
    public List<String> liveFeatureList = new ArrayList<>();

    public String lfl;

    /**
     * Boxed, so an unset value is null rather than 0.
     */
    public Integer maxT;

    public Integer getMaxT() {
        return maxT;
    }

    public void setMaxT(Integer maxT) {
        this.maxT = maxT;
    }

    public String getLfl() {
        return lfl;
    }

    public void setLfl(String lfl) {
        this.lfl = lfl;
    }

    /**
     * Returns the list itself, not a copy, so caller changes show in this object; the two lists
     * start as empty ArrayLists and stay non-null unless a setter stores null.
     */
    public List<String> getBlackAppList() {
        return blackAppList;
    }

    public void setBlackAppList(List<String> blackAppList) {
        this.blackAppList = blackAppList;
    }

    public List<String> getLiveFeatureList() {
        return liveFeatureList;
    }

    public void setLiveFeatureList(List<String> liveFeatureList) {
        this.liveFeatureList = liveFeatureList;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }
}
