/*
 * Read-only holder for home banners: a code, then ContentBean with a list of entries, each holding
 * an image, a title, a url and the isItem flag that decides how the entry is used.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Home banners. code is text: "0" is success.
 */
public class BannerBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * This is null if the answer lacks it; the getter does not replace it with an empty list.
         */
        private List<BannerListBean> bannerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public static class BannerListBean {

            /**
             * "0" marks a link, "1" a goods item.
             */
            private String isItem;
            private String imageUrl;
            private String url;
            private String title;

            public String getIsItem() {
                return isItem;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
