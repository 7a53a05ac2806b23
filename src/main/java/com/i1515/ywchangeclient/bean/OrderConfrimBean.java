/*
 * Holds one order's confirmation view. content gathers the exchanged goods, the fee, order number,
 * creation time, points, delivery address, a numeric status, the other party's user id, three
 * countdowns, a logistics line and a complaint flag. The nested ChangeInBean, AddressBean and
 * FirstNewLogisBean implement Serializable and are imported by OrderDetailNewBean, so changing
 * their fields changes both answers. The outer class and ContentBean are not Serializable, so only
 * those nested parts can be passed as serialized values.
 */
package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

public class OrderConfrimBean {
    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * ContentBean mixes types: status and isComplain are ints that read 0 when absent, while point
     * and the countdowns are text.
     */
    public static class ContentBean {
        private ChangeInBean exchangeDetail;
        /**
         * chargeFee is a float with about seven significant digits, so a fee such as 123456.78 may
         * not keep its last cent exactly.
         */
        private float chargeFee;
        private String orderNo;
        private long createTime;
        private String point;
        private AddressBean address;
        private int status;
        private String oppositeUserId;
        /**
         * The three countdowns are text, and this class neither parses them nor counts them down.
         */
        private String payCountDown;
        private String deliverCountDown;
        private String receiveCountDown;
        private FirstNewLogisBean firstNewLogis;
        private int isComplain;

        public ChangeInBean getExchangeDetail() {
            return exchangeDetail;
        }

        public float getChargeFee() {
            return chargeFee;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPoint() {
            return point;
        }

        public AddressBean getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }

        public String getOppositeUserId() {
            return oppositeUserId;
        }

        public String getPayCountDown() {
            return payCountDown;
        }

        public String getDeliverCountDown() {
            return deliverCountDown;
        }

        public String getReceiveCountDown() {
            return receiveCountDown;
        }

        public FirstNewLogisBean getFirstNewLogis() {
            return firstNewLogis;
        }

        public int getIsComplain() {
            return isComplain;
        }

        /**
         * Serializable without a declared serialVersionUID, so the JVM derives one from the class
         * shape and changing its fields changes that value.
         */
        public static class ChangeInBean implements Serializable {
            private List<ListProductBean> products;
            /**
             * count and amount are text; nothing here adds up the products to check them.
             */
            private String count;
            private String amount;
            private String userId;

            public List<ListProductBean> getProducts() {
                return products;
            }

            public String getCount() {
                return count;
            }

            public String getAmount() {
                return amount;
            }

            public String getUserId() {
                return userId;
            }

            public static class ListProductBean implements Serializable {
                private String pic;
                private String productName;
                private String price;
                /**
                 * changeNum is text like price, so a total needs both parsed first.
                 */
                private String changeNum;

                public String getPic() {
                    return pic;
                }

                public String getProductName() {
                    return productName;
                }

                public String getPrice() {
                    return price;
                }

                public String getChangeNum() {
                    return changeNum;
                }
            }
        }

        /**
         * Used for both address and oppositeAddress in OrderDetailNewBean as well as for the
         * address here.
         */
        public static class AddressBean implements Serializable {
            private String contactName;
            private String mobile;
            private String province;
            private String city;
            private String area;
            private String address;

            public String getContactName() {
                return contactName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Holds one logistics line, message and time, both as text.
         */
        public static class FirstNewLogisBean implements Serializable {
            private String logisticsMsg;
            private String logisticsTime;

            public String getLogisticsMsg() {
                return logisticsMsg;
            }

            public String getLogisticsTime() {
                return logisticsTime;
            }
        }
    }
}
