// Stand-in for AMap search's com.amap.api.services.core.PoiItem: a place found by PoiSearch. Only the members the app
// calls, and the distance the search sorts by.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private int distance = -1;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String provinceName, String cityName,
                   String adName) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    /** Metres from the search's centre, or -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
