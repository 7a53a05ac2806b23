/*
 * Read-only holder for eleven int counts in one ContentBean: four for goods states and seven for
 * order states. There is no code or msg, so nothing here tells a failed answer apart from one
 * whose counts are all zero.
 */
package com.i1515.ywchangeclient.bean;

/**
 * Counts shown in tab titles: goods by state (goods management) and orders by state (all orders). Each screen reads only its own counts.
 */
public class AllCountBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Because these are ints, an absent count reads as 0 rather than null.
         */
        private int upCount;
        private int downCount;
        private int waitUpCount;
        private int noPassCount;
        /**
         * allOrderCount is a separate value, not computed from the six order-state counts below
         * it, and nothing here checks that they add up to it.
         */
        private int allOrderCount;
        private int waitAnswerCount;
        private int waitPayCount;
        private int waitSendGoodsCount;
        private int waitReceivingGoodsCount;
        private int successCount;
        private int closeCount;

        public int getUpCount() {
            return upCount;
        }

        public int getDownCount() {
            return downCount;
        }

        public int getWaitUpCount() {
            return waitUpCount;
        }

        public int getNoPassCount() {
            return noPassCount;
        }

        public int getAllOrderCount() {
            return allOrderCount;
        }

        public int getWaitAnswerCount() {
            return waitAnswerCount;
        }

        public int getWaitPayCount() {
            return waitPayCount;
        }

        public int getWaitSendGoodsCount() {
            return waitSendGoodsCount;
        }

        public int getWaitReceivingGoodsCount() {
            return waitReceivingGoodsCount;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public int getCloseCount() {
            return closeCount;
        }
    }
}
