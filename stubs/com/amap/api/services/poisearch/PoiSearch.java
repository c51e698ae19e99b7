package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the map company's POI search server: searches Places' data by name, city (name or
 * code) when given, and circle (nearest first); 0-based pages. Answers (1000) on the main thread.
 */
public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final List<String[]> found = new ArrayList<>();
        for (String[] p : Places.ALL) {
            // Matches the keyword only as a plain substring of the name; the SDK's server search
            // is not limited to that.
            if (p[1].contains(query.keyword) && (query.city.isEmpty() || query.city.equals(p[6]) || query.city.equals(p[7]))
                    && (bound == null || Places.distance(bound.center, Places.point(p)) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble((String[] p) -> Places.distance(bound.center, Places.point(p))));
        }
        final ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            page.add(Places.poi(found.get(i)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(page), 1000);
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * category is dropped here; the SDK's query also filters by POI type with it.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        // the city given always limits the results here
        public void setCityLimit(boolean limit) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
