/*
 * Runs one-shot location requests. startLocation tears down any previous client and creates a new
 * one on the application context, so only one client is live at a time. Its callback releases that
 * client before reporting, which delivers at most one result per start. On error code 0 the
 * listener receives a LocationBean copied from the fix; on any other code it receives a bare
 * failure call.
 */
package com.qualanex.yibeike.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.qualanex.yibeike.App;

/**
 * 定位一次, 结果交给 LocationListener
 */
public class LocationHelper {

    private final LocationListener listener;
    private AMapLocationClient client;

    public LocationHelper(LocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        destroyLocation();
        // Uses App.getInstance(), so this must not run before App.onCreate has set the instance.
        client = new AMapLocationClient(App.getInstance());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Released before the listener runs, so a listener that calls startLocation again
                // starts from a null client.
                destroyLocation();
                if (aMapLocation.getErrorCode() == 0) {
                    listener.getLocationSuccess(new LocationBean(aMapLocation), aMapLocation);
                } else {
                    listener.getLocationFailed();
                }
            }
        });
        client.startLocation();
    }

    public void destroyLocation() {
        if (client != null) client.onDestroy();
        client = null;
    }

    public interface LocationListener {
        void getLocationSuccess(LocationBean locationBean, AMapLocation aMapLocation);

        void getLocationFailed();
    }

    /**
     * Keeps only latitude, longitude and city code, copied once at construction.
     */
    public static class LocationBean {
        private final double latitude;
        private final double longitude;
        private final String cityCode;

        LocationBean(AMapLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            cityCode = location.getCityCode();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
