package com.amap.api.maps.model;

/**
 * Stand-in for the map SDK's marker image factory.
 */
public class BitmapDescriptorFactory {

    /**
     * Ignores the id; the SDK loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
