package com.i1515.ywchangeclient.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 默认总线
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
