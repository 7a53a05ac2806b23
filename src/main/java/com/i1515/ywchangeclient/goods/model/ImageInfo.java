/*
 * Serializable holder for one image's remote url or local path and its float width and height;
 * toString prints url and size but not path.
 */
package com.i1515.ywchangeclient.goods.model;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageInfo implements Serializable {

    public String url,path;//图片的url地址或本地地址
    public float width ,height;


    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
