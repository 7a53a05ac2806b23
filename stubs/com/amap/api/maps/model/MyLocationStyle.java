// Stand-in for AMap map's com.amap.api.maps.model.MyLocationStyle: how the map shows the user's position. Only the
// members the app calls.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
