/*
 * Holds one media item's metadata and, as work proceeds, its local file locations: source
 * addresses, extensions and sizes for a video and an audio stream, then download paths and a final
 * file path and size. Every field is public and also has a plain getter and setter, so either
 * route reads and writes the same state. Boxed numeric types keep unset values as null rather than
 * zero. It implements Serializable with a fixed version number, so instances can be written out
 * and read back.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;

public class VideoFormat implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = 2630243511977316295L;

    public String title;
    public String cover;
    public String qualityNote;
    public String video;
    public String audio;
    public String vext;
    public String aext;
    /**
     * Sizes are boxed Long, so callers must check for null before unboxing, since auto-unboxing a
     * null value throws NullPointerException.
     */
    public Long vsize;
    public Long asize;
    public Integer videoDurationInSec;
    public Integer siteCode;
    public Integer mediaTypeCode;
    /**
     * quality is numeric while qualityNote is free text, and nothing in this class links or
     * validates the two.
     */
    public Integer quality;
    public Integer separate;

    /**
     * These paths and finalVideoSize are independent fields: nothing here fills them from video,
     * audio, vsize or asize.
     */
    public String videoDownloadPath;
    public String audioDownloadPath;
    public String finalVideoPath;
    public Long finalVideoSize;

    public String getAext() {
        return aext;
    }

    public Long getAsize() {
        return asize;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioDownloadPath() {
        return audioDownloadPath;
    }

    public String getCover() {
        return cover;
    }

    public String getFinalVideoPath() {
        return finalVideoPath;
    }

    public Long getFinalVideoSize() {
        return finalVideoSize;
    }

    public Integer getMediaTypeCode() {
        return mediaTypeCode;
    }

    public Integer getQuality() {
        return quality;
    }

    public String getQualityNote() {
        return qualityNote;
    }

    public Integer getSeparate() {
        return separate;
    }

    public Integer getSiteCode() {
        return siteCode;
    }

    public String getTitle() {
        return title;
    }

    public String getVext() {
        return vext;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoDownloadPath() {
        return videoDownloadPath;
    }

    public Integer getVideoDurationInSec() {
        return videoDurationInSec;
    }

    public Long getVsize() {
        return vsize;
    }

    public void setAext(String aext) {
        this.aext = aext;
    }

    public void setAsize(Long asize) {
        this.asize = asize;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioDownloadPath(String audioDownloadPath) {
        this.audioDownloadPath = audioDownloadPath;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFinalVideoPath(String finalVideoPath) {
        this.finalVideoPath = finalVideoPath;
    }

    public void setFinalVideoSize(Long finalVideoSize) {
        this.finalVideoSize = finalVideoSize;
    }

    public void setMediaTypeCode(Integer mediaTypeCode) {
        this.mediaTypeCode = mediaTypeCode;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public void setQualityNote(String qualityNote) {
        this.qualityNote = qualityNote;
    }

    public void setSeparate(Integer separate) {
        this.separate = separate;
    }

    public void setSiteCode(Integer siteCode) {
        this.siteCode = siteCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVext(String vext) {
        this.vext = vext;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoDownloadPath(String videoDownloadPath) {
        this.videoDownloadPath = videoDownloadPath;
    }

    public void setVideoDurationInSec(Integer videoDurationInSec) {
        this.videoDurationInSec = videoDurationInSec;
    }

    public void setVsize(Long vsize) {
        this.vsize = vsize;
    }
}
