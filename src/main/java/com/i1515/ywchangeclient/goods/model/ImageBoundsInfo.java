/*
 * Plain serializable holder of an image's x and y position plus its width and height as floats,
 * printed by toString.
 */
package com.i1515.ywchangeclient.goods.model;

import java.io.Serializable;

/**
 * 图片边界的长宽以及初始xy坐标信息
 */
public class ImageBoundsInfo implements Serializable {

    public float x,y,width,height;


    @Override
    public String toString() {
        return "ImageBDInfo{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }


}
