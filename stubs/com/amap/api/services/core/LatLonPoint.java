// Stand-in for AMap search's com.amap.api.services.core.LatLonPoint: a point for searches. Only the members the app
// calls.
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
