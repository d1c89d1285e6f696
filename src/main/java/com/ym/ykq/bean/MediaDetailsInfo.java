/*
 * Holds an image path or URL, a name, a type and a media kind. type is set only through the
 * four-argument constructor, while the other three fields also have setters.
 */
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

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
