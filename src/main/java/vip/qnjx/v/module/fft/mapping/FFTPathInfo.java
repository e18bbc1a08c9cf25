/*
 * Models a node in a file tree: each instance names a path or folder and can hold child nodes of
 * the same type, along with a file count, a size and two forms of update time. All state is public
 * and mutable with paired accessors. No code here fills in or sums the children; callers build and
 * maintain the tree.
 */
package vip.qnjx.v.module.fft.mapping;

import java.util.ArrayList;
import java.util.List;

public class FFTPathInfo
{
    public String path;
    public String name;
    public int code;
    public boolean isFolder;
    public String rootPath;
    public String absoultePath;
    /**
     * Begins empty, so a new node is a leaf with a non-null child list until setChildren swaps it.
     */
    public List<FFTPathInfo> children = new ArrayList();
    public Integer fileCount;
    public Long size;
    public String updateTime;
    public Long updateT;
    
    /**
     * The boxed fileCount and size start at zero, so their getters return 0 rather than null on a
     * fresh node; updateT has no such default and stays null until set.
     */
    public FFTPathInfo() {
        this.fileCount = 0;
        this.size = 0L;
    }
    
    public String getAbsoultePath() {
        return this.absoultePath;
    }
    
    public List<FFTPathInfo> getChildren() {
        return this.children;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public Integer getFileCount() {
        return this.fileCount;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getPath() {
        return this.path;
    }
    
    public String getRootPath() {
        return this.rootPath;
    }
    
    public Long getSize() {
        return this.size;
    }
    
    public Long getUpdateT() {
        return this.updateT;
    }
    
    public String getUpdateTime() {
        return this.updateTime;
    }
    
    public boolean isFolder() {
        return this.isFolder;
    }
    
    public void setAbsoultePath(final String absoultePath) {
        this.absoultePath = absoultePath;
    }
    
    public void setChildren(final List<FFTPathInfo> children) {
        this.children = children;
    }
    
    public void setCode(final int code) {
        this.code = code;
    }
    
    public void setFileCount(final Integer fileCount) {
        this.fileCount = fileCount;
    }
    
    public void setFolder(final boolean isFolder) {
        this.isFolder = isFolder;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setPath(final String path) {
        this.path = path;
    }
    
    public void setRootPath(final String rootPath) {
        this.rootPath = rootPath;
    }
    
    public void setSize(final Long size) {
        this.size = size;
    }
    
    public void setUpdateT(final Long updateT) {
        this.updateT = updateT;
    }
    
    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }
}
