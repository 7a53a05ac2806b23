/*
 * Read-only holder for the detailed form of "exchange first" messages: a status code and message,
 * a Content object, and its list of detail entries. Beyond what the summary messages carry, each
 * entry also holds both items' ids, prices and counts, plus its own id and a message number. Every
 * value is text, read through getters, with no setters.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.util.List;

/**
 * The details of "exchange first" messages: code, msg and content.detailMessageList.
 */
public class ChangeFirstDetailBean {

    private String code;
    private String msg;
    private Content content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {

        /**
         * Like every field here, this stays null if the answer leaves it out, and the getter
         * passes that null on unchanged.
         */
        private List<MessageData> detailMessageList;

        public List<MessageData> getDetailMessageList() {
            return detailMessageList;
        }

        /** One "exchange first" message: the other side's goods and user, and the user's own goods. */
        public static class MessageData {

            private String oppRealName;
            private String oppItemName;
            private String oppItemPic;
            /**
             * Prices and counts on both sides are text, so parse them before comparing or adding,
             * and expect failure on empty or non-numeric values.
             */
            private String oppItemPrice;
            private String oppositeItemCount;
            /**
             * oppositeItemId and ownItemId name the two goods being traded, beside the matching
             * user ids oppositeUserId and ownUserId.
             */
            private String oppositeItemId;
            private String oppositeUserId;
            private String ownItemName;
            private String ownItemCount;
            private String ownItemId;
            private String ownItemPrice;
            private String ownUserId;
            /**
             * id and messageNumber are two separate values, and nothing here ties one to the
             * other.
             */
            private String id;
            private String messageNumber;

            public String getOppRealName() {
                return oppRealName;
            }

            public String getOppItemName() {
                return oppItemName;
            }

            public String getOppItemPic() {
                return oppItemPic;
            }

            public String getOppItemPrice() {
                return oppItemPrice;
            }

            public String getOppositeItemCount() {
                return oppositeItemCount;
            }

            public String getOppositeItemId() {
                return oppositeItemId;
            }

            public String getOppositeUserId() {
                return oppositeUserId;
            }

            public String getOwnItemName() {
                return ownItemName;
            }

            public String getOwnItemCount() {
                return ownItemCount;
            }

            public String getOwnItemId() {
                return ownItemId;
            }

            public String getOwnItemPrice() {
                return ownItemPrice;
            }

            public String getOwnUserId() {
                return ownUserId;
            }

            public String getId() {
                return id;
            }

            public String getMessageNumber() {
                return messageNumber;
            }
        }
    }
}
