// Stand-in for AMap map's com.amap.api.maps.model.MyLocationStyle: how the map shows the user's position. Only the
// members the app calls.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType;
    private int strokeColor;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
