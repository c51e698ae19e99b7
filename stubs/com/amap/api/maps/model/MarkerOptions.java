package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker options; nothing is drawn, so they are not kept.
 */
public class MarkerOptions {

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
