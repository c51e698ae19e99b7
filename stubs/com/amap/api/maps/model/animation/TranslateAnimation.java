package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the map SDK's marker move animation.
 */
public class TranslateAnimation extends Animation {

    /**
     * The target is ignored; the SDK moves the marker to it.
     */
    public TranslateAnimation(LatLng target) {
    }
}
