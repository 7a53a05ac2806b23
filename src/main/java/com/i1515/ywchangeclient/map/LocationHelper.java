package com.i1515.ywchangeclient.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks for one location fix at a time for the screens that need the user's position. The fix goes
 * to the listener given to startLocation; release stops asking and drops the listener.
 */
public class LocationHelper {

    private static LocationHelper instance;
    private AMapLocationClient locationClient;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
    }

    /**
     * Starts a single high-accuracy fix; a fix already asked for is replaced.
     */
    public synchronized void startLocation(Context context, AMapLocationListener listener) {
        release();
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(listener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    public synchronized void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
