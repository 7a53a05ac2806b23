/*
 * Maps a sign-in status reply: a code and message at the top, and a nested content holding a type
 * plus today's and tomorrow's scores, all as public String fields.
 */
package com.i1515.ywchangeclient.bean;

public class SignInBean {

    /**
     * code : 200
     * msg : 查询成功
     * content : {"type":"1","todayScore":"10","tomorrowScore":"100"}
     */

    public String code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {
        /**
         * type : 1
         * todayScore : 10
         * tomorrowScore : 100
         */

        public String type;
        public String todayScore;
        public String tomorrowScore;
    }
}
