// Stand-in for AMap map's com.amap.api.maps.UiSettings: the map's controls. Only the members the app calls.
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
