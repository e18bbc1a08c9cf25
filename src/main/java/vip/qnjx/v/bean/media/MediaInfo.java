/*
 * Serializable description of one media resource: its URL and source page, title and file name,
 * type and format, duration, size and request headers. Fields are public and mirrored by getters
 * and setters that perform no checks.
 */
package vip.qnjx.v.bean.media;

import java.io.Serializable;
import java.util.Map;

public class MediaInfo implements Serializable {

  /**
   * Fixed version so previously serialized instances stay readable after compatible changes.
   */
  public static final long serialVersionUID = -2676533142681618991L;

  public String url;

  /**
   * url所属页面（网页URL）
   */
  public String sourcePageUrl;

  /**
   * 标题
   */
  public String title;

  /**
   * 文件名
   */
  public String fileName;

  /**
   * 媒体类型
   */
  public MediaType mediaType;

  /**
   * 文件格式
   */
  public MediaFormat mediaFormat;

  /**
   * 时长
   */
  public double duration;

  /**
   * 大小
   */
  public long size;

  /**
   * 请求url的http头
   */
  public Map<String, String> requestHeaders;

  /**
   * Duration and size are primitives, so an unset value reads as 0 and cannot be told apart from a
   * real zero.
   */
  public double getDuration() {
    return duration;
  }

  public String getFileName() {
    return fileName;
  }

  public MediaFormat getMediaFormat() {
    return mediaFormat;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  /**
   * Serializing this object also serializes the header map, so the Map implementation stored here
   * must itself be Serializable or writing fails with NotSerializableException.
   */
  public Map<String, String> getRequestHeaders() {
    return requestHeaders;
  }

  public long getSize() {
    return size;
  }

  public String getSourcePageUrl() {
    return sourcePageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setDuration(double duration) {
    this.duration = duration;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setMediaFormat(MediaFormat mediaFormat) {
    this.mediaFormat = mediaFormat;
  }

  public void setMediaType(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  public void setRequestHeaders(Map<String, String> requestHeaders) {
    this.requestHeaders = requestHeaders;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setSourcePageUrl(String sourcePageUrl) {
    this.sourcePageUrl = sourcePageUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
