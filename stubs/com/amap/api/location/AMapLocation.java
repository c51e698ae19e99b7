package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the location SDK's fix: an Android Location with an error code (0 = located) and
 * the city code of the place.
 */
public class AMapLocation extends Location {

    int errorCode;
    String cityCode;

    /**
     * This constructor is package-private here; the SDK's constructors are public.
     */
    AMapLocation() {
        super("amap");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
