package com.i1515.ywchangeclient.bean;

import java.util.List;
import java.util.Map;

/**
 * Region list of the search screen: cities grouped by index letter, and hot cities. code is text: "0" is success.
 */
public class Cities {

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
         * Each map holds one index letter as key and the cities under it.
         */
        private List<Map<String,List<Msg>>> comRegions;
        private List<HotRegionsBean> hotRegions;

        public List<Map<String,List<Msg>>> getComRegions() {
            return comRegions;
        }

        public List<HotRegionsBean> getHotRegions() {
            return hotRegions;
        }

        public static class HotRegionsBean {

            private String fatherId;
            private String fatherName;

            public String getFatherId() {
                return fatherId;
            }

            public String getFatherName() {
                return fatherName;
            }
        }

        public static class Msg {

            private String id;
            private String name;
            /**
             * Not sent by the server: the screen sets it from the map key the city was listed under.
             */
            private String letter;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
