/*
 * Holds one image entry as a plain mutable bean: a path, a folder name, an integer code, an image
 * id, and a nested list of entries of the same type, so one entry can group further images.
 */
package vip.qnjx.v.module.fft.mapping;

import java.util.ArrayList;
import java.util.List;

public class FFTImageInfo
{
    public String absoultePath;
    public String folderName;
    public int code;
    public String imageId;
    /**
     * Starts as an empty list, so getImageIds returns a non-null list until setImageIds replaces
     * it.
     */
    public List<FFTImageInfo> imageIds = new ArrayList();
    
    public String getAbsoultePath() {
        return this.absoultePath;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String getFolderName() {
        return this.folderName;
    }
    
    public String getImageId() {
        return this.imageId;
    }
    
    public List<FFTImageInfo> getImageIds() {
        return this.imageIds;
    }
    
    public void setAbsoultePath(final String absoultePath) {
        this.absoultePath = absoultePath;
    }
    
    public void setCode(final int code) {
        this.code = code;
    }
    
    public void setFolderName(final String folderName) {
        this.folderName = folderName;
    }
    
    public void setImageId(final String imageId) {
        this.imageId = imageId;
    }
    
    public void setImageIds(final List<FFTImageInfo> imageIds) {
        this.imageIds = imageIds;
    }
}
