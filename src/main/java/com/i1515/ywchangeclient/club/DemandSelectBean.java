/*
 * Holds the demand-category tree in three levels: the response (code, content), the parent
 * categories, and each parent's sub-categories. Only the innermost DemandSonBean has setters, so
 * it is the one level code can build or change by hand. The outer levels get values only through
 * whatever fills their private fields, such as a JSON parser. Every list getter returns null when
 * its field was never filled, so callers must check before iterating.
 */
package com.i1515.ywchangeclient.club;

import java.util.List;

/**
 * The demand categories to pick from (DEMAND_LIST_URL). code is text: "0" is success. Each parent
 * category (parentName) holds its sub-categories; a picked sub-category is a DemandSonBean, which
 * DemandSelectActivity also builds from the user's current demands.
 */
public class DemandSelectBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<DemandFatherBean> demandList;

        public List<DemandFatherBean> getDemandList() {
            return demandList;
        }

        public static class DemandFatherBean {

            private String parentName;
            private List<DemandSonBean> categoryList;

            public String getParentName() {
                return parentName;
            }

            public List<DemandSonBean> getCategoryList() {
                return categoryList;
            }

            /**
             * UserDemandBean has a class of the same name with the same three fields, but that one
             * has no setters and is Serializable. Turning one into the other means copying name,
             * parentId and categoryId field by field.
             */
            public static class DemandSonBean {

                private String name;
                /**
                 * Both ids are strings, so compare them with equals rather than ==.
                 */
                private String parentId;
                private String categoryId;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }
            }
        }
    }
}
