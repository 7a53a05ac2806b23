package com.i1515.ywchangeclient.getui;

import com.igexin.sdk.PushService;

/**
 * The push service handed to PushManager.initialize; the push SDK runs it as it is.
 */
public class GeTuiPushService extends PushService {
}
