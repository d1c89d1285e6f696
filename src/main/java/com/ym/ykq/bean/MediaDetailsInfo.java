package com.ym.ykq.bean;

/**
 * A local or sample media item.
 */
public class MediaDetailsInfo {
    private String imgUrl;
    private String name;
    private String type;
    private int mediaType;

    public MediaDetailsInfo() {
    }

    public MediaDetailsInfo(String imgUrl, String name, String type, int mediaType) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.type = type;
        this.mediaType = mediaType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
