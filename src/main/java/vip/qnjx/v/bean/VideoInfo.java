/*
 * Serializable pair of cover and video strings with accessors, both null until set.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

  /**
   * Fixed version number keeps previously serialized instances readable.
   */
  public static final long serialVersionUID = 107136463967663002L;

  public String cover;

  public String video;

  public String getCover() {
    return cover;
  }

  public String getVideo() {
    return video;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setVideo(String video) {
    this.video = video;
  }
}
