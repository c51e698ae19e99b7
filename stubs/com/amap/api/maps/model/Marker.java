package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * Stand-in for the map SDK's marker: held at a screen pixel, its position is the point under that
 * pixel. Nothing is drawn or animated.
 */
public class Marker {

    private final AMap map;
    private Point pixel = new Point();

    public Marker(AMap map) {
        this.map = map;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public LatLng getPosition() {
        return map.getProjection().fromScreenLocation(pixel);
    }

    public void setZIndex(float zIndex) {
    }

    /**
     * Animations are dropped; the SDK's marker runs them.
     */
    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
