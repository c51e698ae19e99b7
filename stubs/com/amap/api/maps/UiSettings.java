package com.amap.api.maps;

/**
 * Stand-in for the map SDK's on-map controls; nothing is drawn, so they have nothing to do.
 */
public class UiSettings {

    /**
     * Empty here; the SDK shows or hides the control.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
