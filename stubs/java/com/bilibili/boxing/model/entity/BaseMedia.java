// Stand-in for bilibili boxing (not served): one picked file.
package com.bilibili.boxing.model.entity;

public class BaseMedia {

    private final String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
