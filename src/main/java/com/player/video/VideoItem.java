/*
 * A plain mutable holder for one carousel app's title, link and image address; all fields start
 * null until set.
 */
package com.player.video;

/**
 * One app of the more-apps carousel.
 */
public class VideoItem {
    String title;
    String videoLink;
    String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
