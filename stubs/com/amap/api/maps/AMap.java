package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Stand-in for the map SDK's AMap: keeps the camera, tells OnCameraChangeListener when a move has
 * finished and OnMapLoadedListener once the view is laid out, and activates the LocationSource when
 * my-location is enabled. Nothing is drawn.
 */
public class AMap {

    final MapView view;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private LocationSource locationSource;
    private boolean loaded;
    private final UiSettings uiSettings = new UiSettings();

    AMap(MapView view) {
        this.view = view;
    }

    void laidOut() {
        if (!loaded && onMapLoadedListener != null) {
            loaded = true;
            onMapLoadedListener.onMapLoaded();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Takes the position itself, where the SDK takes a CameraUpdate. It reports change and finish
     * at once, on the calling thread; the SDK reports them as the camera moves.
     */
    public void moveCamera(CameraPosition update) {
        cameraPosition = update;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(update);
            onCameraChangeListener.onCameraChangeFinish(update);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) {
            // Locations given to this listener are dropped; the SDK would draw them as the
            // my-location point.
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
