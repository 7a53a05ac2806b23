// Stand-in for AMap map's com.amap.api.maps.LocationSource: a source of the user's position for the map. Only the
// members the app implements.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
