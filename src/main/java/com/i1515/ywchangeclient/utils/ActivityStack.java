/*
 * Shares process-wide static state: a mutable activity list and two strings, orderNo and
 * pendingPayment.
 */
package com.i1515.ywchangeclient.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付流程中的页面和订单
 */
public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();
    public static String orderNo;
    public static String pendingPayment;
}
