/*
 * Plain data holder for one stored post, with one getter and one setter per column.
 * InstagramModelDao fills it through the setters when reading a row and turns its getters into
 * column values when writing one. Because it is Serializable, it can travel whole inside an Intent
 * or a Bundle.
 */
package com.renvanix.tools.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved post (or one child of a multi-photo post), stored in the INSTAGRAM_MODEL table.
 */
public class InstagramModel implements Serializable {
    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    private Long id;
    /**
     * In the tests, a child of a multi-photo post carries a value such as the post link followed
     * by ---2.
     */
    private String mediaId;
    private String user;
    private String userAvt;
    private String title;
    private String contentDes;
    private String caption;
    private String canonical;
    private String thumbnail;
    /**
     * A primitive, so it is never null; its column is NOT NULL.
     */
    private long postDate;
    /**
     * Can be null, true or false, stored as NULL, 1 or 0.
     */
    private Boolean isVideo;
    /**
     * The tests expect this to be null for a photo post.
     */
    private String videoUrl;
    /**
     * Stored as epoch milliseconds, or as NULL when absent.
     */
    private Date date;

    /**
     * The DAO calls this, then fills every field through the setters.
     */
    public InstagramModel() {
    }

    /**
     * Leaves the id and date null and marks the post as a photo: isVideo is false and there is no
     * video url.
     */
    public InstagramModel(String mediaId, String user, String userAvt, String title, String contentDes,
            String caption, String canonical, String thumbnail, long postDate) {
        this(null, mediaId, user, userAvt, title, contentDes, caption, canonical, thumbnail, postDate,
                false, null, null);
    }

    public InstagramModel(Long id, String mediaId, String user, String userAvt, String title,
            String contentDes, String caption, String canonical, String thumbnail, long postDate,
            Boolean isVideo, String videoUrl, Date date) {
        this.id = id;
        this.mediaId = mediaId;
        this.user = user;
        this.userAvt = userAvt;
        this.title = title;
        this.contentDes = contentDes;
        this.caption = caption;
        this.canonical = canonical;
        this.thumbnail = thumbnail;
        this.postDate = postDate;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserAvt() {
        return userAvt;
    }

    public void setUserAvt(String userAvt) {
        this.userAvt = userAvt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentDes() {
        return contentDes;
    }

    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCanonical() {
        return canonical;
    }

    public void setCanonical(String canonical) {
        this.canonical = canonical;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getPostDate() {
        return postDate;
    }

    public void setPostDate(long postDate) {
        this.postDate = postDate;
    }

    /**
     * May return null; isVideoValue gives a plain boolean instead.
     */
    public Boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    /** A missing flag counts as a photo. */
    public boolean isVideoValue() {
        return isVideo != null && isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
