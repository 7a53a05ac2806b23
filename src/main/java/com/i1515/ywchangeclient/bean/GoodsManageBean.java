package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's own goods. code is text: "0" is success.
 */
public class GoodsManageBean {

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
        private List<ItemModelListBean> itemModelList;

        public String getIsLastPage() {
            return isLastPage;
        }

        public List<ItemModelListBean> getItemModelList() {
            return itemModelList;
        }
        /**
         * A row is passed to another screen as an Intent extra, so it is Serializable.
         */

        public static class ItemModelListBean implements Serializable {

            private String itemId;
            private String name;
            private String price;
            private String defaultImg;
            private String demandName;
            private String stock;
            private String status;
            /**
             * "0" not starred.
             */
            private String isStar;
            /**
             * Not sent by the server: the selection lists tick rows with it.
             */
            private boolean checked;

            public String getItemId() {
                return itemId;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getDefaultImg() {
                return defaultImg;
            }

            public String getDemandName() {
                return demandName;
            }

            public String getStock() {
                return stock;
            }

            public String getStatus() {
                return status;
            }

            public String getIsStar() {
                return isStar;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
