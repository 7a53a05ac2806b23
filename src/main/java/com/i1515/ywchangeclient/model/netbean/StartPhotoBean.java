/*
 * Holds an sp object with a title, a url, int status, type and isDelete, two long times, and a
 * list of pictures that each have an imageUrl and a size string.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class StartPhotoBean extends ResponseResult {

    public SpBean sp;

    public static class SpBean {
        public int id;
        public String title;
        public String isItem;
        public String url;
        public int status;
        public int type;
        public long createTime;
        /**
         * Gson fills this only from a JSON key spelled exactly updateTiem.
         */
        public long updateTiem;
        public String mobiledescription;
        public int isDelete;
        public List<PicListBean> picList;

        public static class PicListBean {
            public String imageUrl;
            public String size;
        }
    }
}
