/*
 * Describes one music file or folder entry as a plain serializable bean with public fields and
 * matching getters and setters. Nothing here computes or checks values, so callers may set fields
 * in any order.
 */
package vip.qnjx.v.module.fft.mapping;

import java.io.Serializable;

public class FFTMusicInfo implements Serializable
{
    /**
     * Fixed so that serialized instances keep deserializing while the class layout stays
     * compatible; changing it makes earlier serialized forms unreadable.
     */
    public static final long serialVersionUID = -8010388131012364179L;
    public String absoultePath;
    public int code;
    public String dateAdded;
    public int duration;
    /**
     * Exposed as the bean property folder: the getter is isFolder and the setter is setFolder, not
     * setIsFolder.
     */
    public boolean isFolder;
    public long id;
    public String name;
    public String artist;
    /**
     * Held as an int, so values above Integer.MAX_VALUE cannot be stored.
     */
    public int size;
    
    public String getAbsoultePath() {
        return this.absoultePath;
    }
    
    public String getArtist() {
        return this.artist;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String getDateAdded() {
        return this.dateAdded;
    }
    
    public int getDuration() {
        return this.duration;
    }
    
    public long getId() {
        return this.id;
    }
    
    public String getName() {
        return this.name;
    }
    
    public int getSize() {
        return this.size;
    }
    
    public boolean isFolder() {
        return this.isFolder;
    }
    
    public void setAbsoultePath(final String absoultePath) {
        this.absoultePath = absoultePath;
    }
    
    public void setArtist(final String artist) {
        this.artist = artist;
    }
    
    public void setCode(final int code) {
        this.code = code;
    }
    
    public void setDateAdded(final String dateAdded) {
        this.dateAdded = dateAdded;
    }
    
    public void setDuration(final int duration) {
        this.duration = duration;
    }
    
    public void setFolder(final boolean isFolder) {
        this.isFolder = isFolder;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setSize(final int size) {
        this.size = size;
    }
}
