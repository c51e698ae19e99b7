package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's my-location style; nothing is drawn, so it is not kept.
 */
public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
