// Stand-in for AMap map's com.amap.api.maps.model.Marker: a marker on the stand-in map. Only the members the app
// calls, and those the map draws with.
package com.amap.api.maps.model;

public class Marker {

    private LatLng position;
    private final String title;
    private final Runnable onChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.position;
        this.title = options.title;
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (onChange != null) {
            onChange.run();
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
