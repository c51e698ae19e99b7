package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in data for the map company's search and geocode server: the made-up places.csv beside it.
 * Columns: id, name, address, lat, lng, province, city, city code, district, township.
 */
public class Places {

    public static final List<String[]> ALL = new ArrayList<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                ALL.add(line.split(","));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static LatLonPoint point(String[] p) {
        return new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
    }

    public static PoiItem poi(String[] p) {
        PoiItem item = new PoiItem(p[0], point(p), p[1], p[2]);
        item.setProvinceName(p[5]);
        item.setCityName(p[6]);
        item.setCityCode(p[7]);
        item.adName = p[8];
        return item;
    }

    // metres on the earth's surface (haversine)
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la = Math.toRadians(a.getLatitude()), lb = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb)
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static String[] nearest(LatLonPoint from) {
        String[] best = null;
        for (String[] p : ALL) {
            if (best == null || distance(from, point(p)) < distance(from, point(best))) best = p;
        }
        return best;
    }
}
