// Stand-in for AMap map's com.amap.api.maps.CameraUpdate: a camera move for AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
