// Stand-in for bilibili boxing (not served): what the picker is asked for.
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    public enum Mode {SINGLE_IMG, VIDEO}

    private final Mode mode;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
