// Stand-in for AMap map's com.amap.api.maps.UiSettings: the map's controls. Only the members the app calls.
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
