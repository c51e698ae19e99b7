package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the map SDK's camera updates: a move is the camera position it leads to.
 */
public class CameraUpdateFactory {

    /**
     * Gives a CameraPosition, where the SDK gives a CameraUpdate.
     */
    public static CameraPosition newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraPosition(latLng, zoom);
    }
}
