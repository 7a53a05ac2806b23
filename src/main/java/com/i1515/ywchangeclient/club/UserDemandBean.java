package com.i1515.ywchangeclient.club;

import java.io.Serializable;
import java.util.List;

/**
 * The user's saved demands (USER_DEMAND_URL). code is text: "0" is success. DemandActivity shows
 * at most three of myDemand, removes entries from it while editing, and hands it to
 * DemandSelectActivity as a Serializable extra.
 */
public class UserDemandBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<DemandSonBean> myDemand;

        public List<DemandSonBean> getMyDemand() {
            return myDemand;
        }

        public static class DemandSonBean implements Serializable {

            private String name;
            private String parentId;
            private String categoryId;

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public String getCategoryId() {
                return categoryId;
            }
        }
    }
}
