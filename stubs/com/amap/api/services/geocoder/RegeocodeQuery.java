package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the geocode service's reverse query: a point and a radius in metres.
 */
public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    /**
     * latLonType is dropped here; the SDK uses it to tell GPS coordinates from its own.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
