// Stand-in for AMap location's com.amap.api.location.AMapLocationClient (AMap is not served; it needs GPS or network
// positioning, native code and AMap's servers). The position is the device here: startLocation answers, on the main
// thread, one fix, the one set with setFixedLocation (by default Wangjing, Chaoyang, Beijing), or error 12 when the
// app holds no location permission. Only the members the app calls, the two a location helper needs to stop
// (stopLocation, onDestroy), and setFixedLocation.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code of a fix asked for without a location permission. */
    public static final int ERROR_NO_PERMISSION = 12;

    private static AMapLocation fixedLocation = defaultLocation();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** For tests and the start: where the device is from now on. */
    public static synchronized void setFixedLocation(AMapLocation location) {
        fixedLocation = new AMapLocation(location);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        final AMapLocation answer;
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            synchronized (AMapLocationClient.class) {
                answer = new AMapLocation(fixedLocation);
            }
            answer.setTime(System.currentTimeMillis());
        } else {
            answer = new AMapLocation("lbs");
            answer.setErrorCode(ERROR_NO_PERMISSION);
            answer.setErrorInfo("no location permission");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(answer);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static AMapLocation defaultLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(39.993167);
        location.setLongitude(116.473274);
        location.setAccuracy(30f);
        location.setCountry("中国");
        location.setProvince("北京市");
        location.setCity("北京市");
        location.setDistrict("朝阳区");
        location.setStreet("阜通东大街");
        location.setStreetNum("6号");
        location.setCityCode("010");
        location.setAdCode("110105");
        location.setAoiName("望京SOHO");
        location.setAddress("北京市朝阳区阜通东大街6号");
        return location;
    }
}
