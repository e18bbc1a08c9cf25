package main.app.core.model;

/**
 * What a file holds, as told by its mime type.
 */
public enum FileType {
    FILE, IMAGE, VIDEO, AUDIO
}
