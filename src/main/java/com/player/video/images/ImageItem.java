/*
 * An immutable pair of image id and path, where the id "ad" with an empty path marks an ad slot.
 */
package com.player.video.images;

/**
 * One image of the list; an ad slot has the id "ad".
 */
public class ImageItem {
    private String id, path;

    public ImageItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
