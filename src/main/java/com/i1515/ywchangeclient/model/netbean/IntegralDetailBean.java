/*
 * Holds one page of score history, where each entry has a long createTime, a name, an int score
 * and a type. It does not extend ResponseResult.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class IntegralDetailBean {

    public int currentPage;
    public int totalPage;
    public int totalCount;
    public List<ScoreListBean> scoreList;

    public static class ScoreListBean {
        public long createTime;
        public String userId;
        public String name;
        public int score;
        public String type;
    }
}
