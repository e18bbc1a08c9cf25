/*
 * Records a media URL together with the URL and title of the page it belongs to, a map of request
 * headers, and a flag for content that looks like a live stream. Two constructors differ only in
 * whether likeLive is given; the shorter one leaves it false. All fields stay public and mutable
 * after construction. It is not Serializable, unlike MediaInfo.
 */
package vip.qnjx.v.bean.media;

import java.util.Map;

public class DetectedMediaInfo {

  public String url;

  /**
   * url所属页面（网页URL）
   */
  public String sourcePageUrl;

  /**
   * 获取媒体资源时网页的标题
   */
  public String sourcePageTitle;

  /**
   * Stored by reference: later changes to the caller's map show up here.
   */
  public Map<String, String> requestHeaders;

  /**
   * 是否看起来像直播
   */
  public boolean likeLive;

  /**
   * All fields start null or false until setters fill them.
   */
  public DetectedMediaInfo() {

  }

  /**
   * Same as the five-argument constructor with likeLive false.
   */
  public DetectedMediaInfo(String url, String sourcePageUrl, String sourcePageTitle,
      Map<String, String> requestHeaders) {
    this.url = url;
    this.sourcePageUrl = sourcePageUrl;
    this.sourcePageTitle = sourcePageTitle;
    this.requestHeaders = requestHeaders;
  }

  public DetectedMediaInfo(String url, String sourcePageUrl, String sourcePageTitle,
      Map<String, String> requestHeaders, boolean likeLive) {
    this.url = url;
    this.sourcePageUrl = sourcePageUrl;
    this.sourcePageTitle = sourcePageTitle;
    this.requestHeaders = requestHeaders;
    this.likeLive = likeLive;
  }

  public Map<String, String> getRequestHeaders() {
    return requestHeaders;
  }

  public String getSourcePageTitle() {
    return sourcePageTitle;
  }

  public String getSourcePageUrl() {
    return sourcePageUrl;
  }

  public String getUrl() {
    return url;
  }

  public boolean isLikeLive() {
    return likeLive;
  }

  public void setLikeLive(boolean likeLive) {
    this.likeLive = likeLive;
  }

  public void setRequestHeaders(Map<String, String> requestHeaders) {
    this.requestHeaders = requestHeaders;
  }

  public void setSourcePageTitle(String sourcePageTitle) {
    this.sourcePageTitle = sourcePageTitle;
  }

  public void setSourcePageUrl(String sourcePageUrl) {
    this.sourcePageUrl = sourcePageUrl;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
