/*
 * Carries a code, msg and content describing one account and a page of its items: type, picture,
 * level, parent account, user and login names, real name, a total count and a last-page flag, then
 * itemModelList. Each item gives a default picture, name, price, demand name, star flag and id.
 * All of these values, counts and flags included, are Strings.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class StoreItemsBean {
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
        private String type;
        private String userImage;
        private String level;
        private String parentId;
        private String parentName;
        private String userName;
        private String userLoginId;
        private String parentLoginId;
        private String realName;
        /**
         * totalCount and isLastPage come as text; Integer.parseInt("25") gives 25, and isLastPage
         * must be compared as a string, since nothing here maps it to a boolean.
         */
        private String totalCount;
        private String isLastPage;
        private List<ItemModelListBean> itemModelList;

        public String getType() {
            return type;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserLoginId() {
            return userLoginId;
        }

        public String getParentLoginId() {
            return parentLoginId;
        }

        public String getRealName() {
            return realName;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ItemModelListBean> getItemModelList() {
            return itemModelList;
        }

        public static class ItemModelListBean {
            private String defaultImg;
            private String name;
            /**
             * price is a String; parse it, e.g. new BigDecimal("9.90"), before comparing or
             * summing.
             */
            private String price;
            private String demandName;
            /**
             * isStar is text too; which values mean starred is not set by this class.
             */
            private String isStar;
            private String itemId;

            public String getDefaultImg() {
                return defaultImg;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getDemandName() {
                return demandName;
            }

            public String getIsStar() {
                return isStar;
            }

            public String getItemId() {
                return itemId;
            }
        }
    }
}
