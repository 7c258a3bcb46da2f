/*
 * Plain holder of one picture of a picture set, filled and read through its getters and setters;
 * because it is Serializable, instances can be passed in Intent extras or Bundles.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean;

import java.io.Serializable;

/**
 * One picture of a post's picture set (attach/topicImages): attachment id, position key, preview
 * url, extension, download (original) url and size in bytes.
 */
public class LargeImageObject implements Serializable {

    /**
     * Keeps the serialized stream version fixed, so stored or passed instances still read back
     * after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String imageId;
    private String imageIndex;
    private String imageUrl;
    private String imageType;
    private String download;
    /**
     * Defaults to 0 when never set; as an int, it cannot hold a value above Integer.MAX_VALUE.
     */
    private int size;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(String imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
