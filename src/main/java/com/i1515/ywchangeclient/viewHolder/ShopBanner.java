/*
 * Holds three image URL strings and three text strings, set together by the constructor and read
 * or replaced one at a time through getters and setters. Nothing is checked, so any field may be
 * null.
 */
package com.i1515.ywchangeclient.viewHolder;

public class ShopBanner {
private String imgUrl1;
private String imgUrl2;
private String imgUrl3;
private String text1;
private String text2;
private String text3;

    /**
     * Arguments are stored as given, with no copy or check; the order is the three URLs first,
     * then the three texts.
     */
    public ShopBanner(String imgUrl1, String imgUrl2, String imgUrl3, String text1, String text2, String text3) {
        this.imgUrl1 = imgUrl1;
        this.imgUrl2 = imgUrl2;
        this.imgUrl3 = imgUrl3;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;

    }


    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }



    @Override
    public String toString() {
        // The label and keys are written exactly as they appear here, not taken from the class or
        // field names, so log searches must match these strings; a null field prints as null
        // inside the quotes.
        return "ShopBannerBean{" +
                "imgurl1='" + imgUrl1 + '\'' +
                ", imgrul2='" + imgUrl2 + '\'' +
                ", imgurl3='" + imgUrl3 + '\'' +
                ", text1='" + text1 + '\'' +
                ", text2='" + text2 + '\'' +
                ", text3='" + text3 + '\'' +

                '}';
    }
}
