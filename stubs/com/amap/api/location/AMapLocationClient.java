package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

/**
 * Stand-in for the location SDK's client (the device): the host's last known GPS location, with the
 * city code of the nearest of Places' data, or error 12 without one; on the main thread, unless
 * onDestroy came first.
 */
public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Posts a single answer per call. The SDK's client keeps locating at an interval unless it is
     * set to locate once.
     */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                Location fix = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                AMapLocation location = new AMapLocation();
                if (fix == null) {
                    location.errorCode = 12;
                } else {
                    location.setLatitude(fix.getLatitude());
                    location.setLongitude(fix.getLongitude());
                    location.cityCode = Places.nearest(new LatLonPoint(fix.getLatitude(), fix.getLongitude()))[7];
                }
                listener.onLocationChanged(location);
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
