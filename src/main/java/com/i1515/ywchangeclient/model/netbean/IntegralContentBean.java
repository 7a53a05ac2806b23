/*
 * Holds the user's score as a string and a list of rules, each with an int score and an int
 * isDelete flag.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class IntegralContentBean {

    public String userScore;
    public List<RuleListBean> ruleList;

    public static class RuleListBean {
        public int id;
        public int isDelete;
        public String name;
        public int score;
        public String type;
    }
}
