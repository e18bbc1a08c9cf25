/*
 * Plain serializable holder for one analysis result: two boxed integers, a type and text, a cover,
 * a list of formats, a list of videos, a list of image strings and a single video string. Every
 * accessor just reads or writes its field with no checks or copies, so callers share the same list
 * instances.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;
import java.util.List;

public class AnalysisResult implements Serializable {

    /**
     * Fixed so serialized instances stay readable across builds as long as field changes stay
     * compatible.
     */
    public static final long serialVersionUID = 4023370097068756418L;

    /**
     * Boxed, so an absent value stays null and callers must check before unboxing.
     */
    public Integer scheme;

    public Integer overseas;

    public String type;

    public String text;

    public String cover;

    public List<VideoFormat> formats;

    public List<VideoInfo> videos;

    public List<String> imgs;

    public String video;

    public Integer getOverseas() {
        return overseas;
    }

    public void setOverseas(Integer overseas) {
        this.overseas = overseas;
    }

    public Integer getScheme() {
        return scheme;
    }

    public void setScheme(Integer scheme) {
        this.scheme = scheme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<VideoFormat> getFormats() {
        return formats;
    }

    public void setFormats(List<VideoFormat> formats) {
        this.formats = formats;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
