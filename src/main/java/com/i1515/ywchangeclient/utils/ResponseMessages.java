/*
 * Maps response code strings to display messages; any other code gives null from get.
 */
package com.i1515.ywchangeclient.utils;

import java.util.HashMap;

public class ResponseMessages {
    public static HashMap<String,String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("0","成功");
        MESSAGES.put("1","用户名或密码有误");
    }
}
