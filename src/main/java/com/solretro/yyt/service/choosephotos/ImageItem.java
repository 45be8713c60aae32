/*
 * Serializable record of one image: its id, full and thumbnail paths, orientation and whether it
 * is selected, with a toString that lists every field.
 */
package com.solretro.yyt.service.choosephotos;

import java.io.Serializable;

/**
 * 封装图片属性
 */
public class ImageItem implements Serializable {

    public String imageId;//原图Id
    public String thumbnailPath;
    public String imagePath;
    public Integer orientation;//方向
    public boolean isSelected = false;

    public String toString() {
        return "{imageId:" + imageId + ",imagePath:" + imagePath + ",orientation:" + orientation
                + ",isSelected:" + isSelected + ",thumbPath:" + thumbnailPath + "}";
    }
}
