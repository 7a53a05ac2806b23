/*
 * Read-only holder for one answer listing "exchange first" messages: a status code and message at
 * the top, a Content object below it, and inside that the list of messages. Every value is kept as
 * text and read through getters only; there are no setters.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.util.List;

/**
 * The "exchange first" messages (ApiUrls.CHANGE_FIRST_LIST): code, msg and content.messageList.
 */
public class ChangeFirstBean {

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
         * The getter returns this list as held, with no copy and no empty default, so a caller
         * must handle null when the answer lacks the list.
         */
        private List<MessageData> messageList;

        public List<MessageData> getMessageList() {
            return messageList;
        }

        /** One "exchange first" message: the other side's goods and user, and the user's own goods. */
        public static class MessageData {

            private String oppImage;
            private String oppRealName;
            private String oppositeUserId;
            private String ownItemName;
            /**
             * The count arrives as text, not a number, so a caller that needs arithmetic must
             * parse it and handle empty or non-numeric values.
             */
            private String ownItemCount;
            private String ownUserId;
            private String createTime;

            public String getOppImage() {
                return oppImage;
            }

            public String getOppRealName() {
                return oppRealName;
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

            public String getOwnUserId() {
                return ownUserId;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
