package com.i1515.ywchangeclient.bean;

/**
 * code is text, so compare it as the string "200", not as a number.
 */
public class ShareInfoBean {

    /**
     * code : 200
     * msg : 获取成功
     * content : {"createTime":"2019-06-0615:13:59","description":"测试分享摘要","id":1,"isDelete":0,"linkUrl":"baidu.com","pageName":"测试分享链接","shareTop":"测试分享标题","type":0}
     */

    public String code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        /**
         * createTime : 2019-06-0615:13:59
         * description : 测试分享摘要
         * id : 1
         * isDelete : 0
         * linkUrl : baidu.com
         * pageName : 测试分享链接
         * shareTop : 测试分享标题
         * type : 0
         */

        public String createTime;
        public String description;
        /**
         * The int fields stay 0 if never assigned, so 0 cannot be told apart from a missing value.
         */
        public int id;
        public int isDelete;
        public String linkUrl;
        public String pageName;
        public String shareTop;
        public int type;
    }
}
