// Stand-in for AMap map's com.amap.api.maps.model.CameraPosition: where the map looks. Only the members the app
// calls.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
