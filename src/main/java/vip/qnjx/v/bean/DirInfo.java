/*
 * Pairs a directory's absolute path with the name shown to users; the only constructor takes both,
 * and setters can replace either later.
 */
package vip.qnjx.v.bean;

public class DirInfo {

    public String absolutePath;

    /**
     * 用于显示的名称
     */
    public String displayDirName;

    public DirInfo(String absolutePath, String displayDirName) {
        this.absolutePath = absolutePath;
        this.displayDirName = displayDirName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getDisplayDirName() {
        return displayDirName;
    }

    public void setDisplayDirName(String displayDirName) {
        this.displayDirName = displayDirName;
    }
}
