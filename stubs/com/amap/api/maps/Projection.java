/*
 * Converts between coordinates and view pixels by Web Mercator around the camera target, ignoring
 * bearing and tilt, which the real SDK's projection reflects.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the map SDK's Projection: Web Mercator, 256 px for the world at zoom 0, the camera
 * target at the view's centre.
 */
public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng t = map.getCameraPosition().target;
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (x(latLng.longitude) - x(t.longitude)) * scale()),
                (int) Math.round(map.view.getHeight() / 2.0 + (y(latLng.latitude) - y(t.latitude)) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng t = map.getCameraPosition().target;
        double x = x(t.longitude) + (point.x - map.view.getWidth() / 2.0) / scale();
        double y = y(t.latitude) + (point.y - map.view.getHeight() / 2.0) / scale();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
