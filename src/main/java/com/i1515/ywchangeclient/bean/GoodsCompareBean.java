/*
 * Holds one page of a price comparison: ContentBean carries the matching offers in itemList plus
 * three filter lists, each filter class pairing an id with a display name. All values, including
 * totalCount, prices and comment counts, are strings, so they are compared as text or parsed
 * first; sorted as text, "10" comes before "9".
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Offers of the same goods found in other shops, with the filters (sites, brands, classes) of the result. code is text: "0" is success.
 */
public class GoodsCompareBean {

    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Text; Integer.parseInt turns "25" into 25 but throws on null or non-numeric text.
         */
        private String totalCount;
        /**
         * "0" means more pages follow.
         */
        private String isLastPage;
        private List<ItemListBean> itemList;
        private List<SiteListBean> siteList;
        private List<BrandListBean> brandList;
        private List<ClassListBean> classList;

        public String getTotalCount() {
            return totalCount;
        }

        /**
         * Compare as "0".equals(getIsLastPage()), which is false for null, so an absent flag is
         * read as the last page.
         */
        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public List<SiteListBean> getSiteList() {
            return siteList;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public static class ItemListBean {

            private String spname;
            private String sppic;
            /**
             * Text, so two offers must be parsed before comparing; as strings "99.5" sorts after
             * "120".
             */
            private String spprice;
            private String spurl;
            private String siteName;
            private String commentCount;

            public String getSpname() {
                return spname;
            }

            public String getSppic() {
                return sppic;
            }

            public String getSpprice() {
                return spprice;
            }

            public String getSpurl() {
                return spurl;
            }

            public String getSiteName() {
                return siteName;
            }

            public String getCommentCount() {
                return commentCount;
            }
        }

        public static class SiteListBean {

            /**
             * siteName also appears on each ItemListBean, so offers can be matched to a site by
             * name.
             */
            private String siteId;
            private String siteName;

            public String getSiteId() {
                return siteId;
            }

            public String getSiteName() {
                return siteName;
            }
        }

        public static class BrandListBean {

            private String brandId;
            private String brandName;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }
        }

        public static class ClassListBean {

            private String classId;
            private String className;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
