package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

/**
 * Stand-in for the map company's geocode server: reverse geocoding to the nearest of Places' data
 * within the radius (1000), else 1901. Formatted address: province, city (unless the same),
 * district, township, street. Answers on the main thread.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String[] p = Places.nearest(query.point);
        final RegeocodeAddress address = Places.distance(query.point, Places.point(p)) > query.radius ? null
                : new RegeocodeAddress(p[5], p[6], p[7], p[8], p[9],
                p[5] + (p[6].equals(p[5]) ? "" : p[6]) + p[8] + p[9] + p[2]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(address), address == null ? 1901 : 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
