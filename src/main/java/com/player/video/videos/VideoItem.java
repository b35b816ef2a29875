/*
 * Carries one online video's five strings through plain getters and setters; nothing is checked or
 * defaulted, so a field whose setter never ran reads as null.
 */
package com.player.video.videos;

/**
 * One online video; an ad slot has only its name, "ad".
 */
public class VideoItem {
    /**
     * Each field is set on its own; callers choose which ones to fill.
     */
    private String id, video, name, thumb, link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
