package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Advertising banners of the home goods list; the first entry's image is shown.
 */
public class AdvertisingListsBean {

    public static class ContentBean {

        private List<AdvertisingListBean> advertisingList;

        public List<AdvertisingListBean> getAdvertisingList() {
            return advertisingList;
        }

        public static class AdvertisingListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
