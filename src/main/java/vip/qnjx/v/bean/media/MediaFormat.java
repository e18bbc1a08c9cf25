/*
 * Names a media format and lists its MIME type strings; Serializable, with public mutable fields
 * and accessors.
 */
package vip.qnjx.v.bean.media;

import java.io.Serializable;
import java.util.List;

public class MediaFormat implements Serializable {

    public String name;
    public List<String> mimeList;

    public MediaFormat() {
    }

    /**
     * Keeps the given list itself, not a copy, so the caller and this object share it.
     */
    public MediaFormat(String name, List<String> mimeList) {
        this.name = name;
        this.mimeList = mimeList;
    }

    public List<String> getMimeList() {
        return mimeList;
    }

    public String getName() {
        return name;
    }

    public void setMimeList(List<String> mimeList) {
        this.mimeList = mimeList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
