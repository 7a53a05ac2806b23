/*
 * Holds one exchangeable item with int exchangeScore and stock, the user's score as a double, and
 * its images. isMain on each image is a string flag.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class IntegralItemDetailBean {

    public int exchangeScore;
    public int stock;
    public String itemId;
    public String categoryId;
    public String unitId;
    public String name;
    public String description;
    public String status;
    public String createTime;
    public String updateTime;
    public String unitName;
    public double userScore;
    public List<ImgListBean> imgList;

    public static class ImgListBean {
        public String isMain;
        public String url;
    }
}
