package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * A page of the user's collected goods. code is text: "0" is success.
 */
public class ItemsCollectBean {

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
         * "0" means more pages follow.
         */
        private String isLastPage;
        private List<ItemCollectListBean> itemCollectList;

        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ItemCollectListBean> getItemCollectList() {
            return itemCollectList;
        }

        public static class ItemCollectListBean {

            /**
             * Id of the collection entry, used to delete it.
             */
            private String id;
            private String itemId;
            private String name;
            private String price;
            private String itemPic;
            private String demandName;
            /**
             * "1" is on sale; "0" and "2" to "6" grey the picture.
             */
            private String status;
            /**
             * Not sent by the server: the list ticks entries with it.
             */
            private boolean selector;

            public String getId() {
                return id;
            }

            public String getItemId() {
                return itemId;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getItemPic() {
                return itemPic;
            }

            public String getDemandName() {
                return demandName;
            }

            public String getStatus() {
                return status;
            }

            public boolean getSelector() {
                return selector;
            }

            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }
    }
}
