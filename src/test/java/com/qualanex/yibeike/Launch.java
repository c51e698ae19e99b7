/*
 * Starts ChoseAddressByMapActivity under Robolectric and prints a text rendering of it, optionally
 * after planting a GPS fix from the lat and lng system properties. Its static helpers are shared
 * by the other tests. locate plants the fix, and idle runs pending main-looper work such as
 * main-thread deliveries. text, row and screen turn views into strings, where hidden or missing
 * views read as empty.
 */
package com.qualanex.yibeike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualanex.yibeike.ui.common.ChoseAddressByMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (the host's part): the device's position from -Dlat and -Dlng, the map screen,
 * and what it shows printed. The test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        if (System.getProperty("lat") != null) {
            // lat alone is not enough: without lng, parseDouble receives null and throws
            // NullPointerException.
            locate(Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lng")));
        }
        System.out.print(screen(Robolectric.buildActivity(ChoseAddressByMapActivity.class).setup().get()));
    }

    public static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Sets the last known GPS location on the shadow LocationManager, where a later location
        // lookup can read it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        // A hidden view reads the same as a missing one, so only what a user would see is printed.
        // The cast assumes the id names a TextView.
        return v == null || !v.isShown() ? "" : ((TextView) v).getText().toString();
    }

    // position, ✓ when checked, title | address
    public static String row(RecyclerView list, View v) {
        View check = v.findViewById(R.id.check_iv);
        // A row that is itself a TextView, as RecyclerAdapter's 暂无数据 placeholder is, prints its
        // own text instead of the two fields.
        return list.getChildAdapterPosition(v) + (check != null && check.isShown() ? " ✓ " : "   ")
                + (v instanceof TextView ? ((TextView) v).getText() : text(v, R.id.poiname) + " | " + text(v, R.id.address));
    }

    public static String row(RecyclerView list, int pos) {
        // Scrolls and idles first so the row is laid out. Without this,
        // findViewHolderForAdapterPosition returns null for an off-screen row and the next line
        // throws.
        list.scrollToPosition(pos);
        idle();
        return row(list, list.findViewHolderForAdapterPosition(pos).itemView);
    }

    // title bar, search bar, toast, error view, then the rows, scrolling the list to its end
    public static String screen(Activity a) {
        idle();
        View root = a.getWindow().getDecorView();
        String s = "[" + text(root, R.id.top_title) + "]  [" + text(root, R.id.top_right) + "]\nsearch: "
                + text(root, R.id.search_ll) + "\n";
        if (ShadowToast.getTextOfLatestToast() != null) s += "toast: " + ShadowToast.getTextOfLatestToast() + "\n";
        if (!text(root, R.id.error_msg).isEmpty()) s += "error: " + text(root, R.id.error_msg) + " " + text(root, R.id.retry) + "\n";
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Highest adapter position printed so far; rows seen again after a scroll are skipped.
        int last = -1;
        do {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAdapterPosition(list.getChildAt(i)) > last) {
                    last = list.getChildAdapterPosition(list.getChildAt(i));
                    s += row(list, list.getChildAt(i)) + "\n";
                }
            }
            // Scrolls by one screen height. The idle lets load-more deliveries append rows before
            // the loop condition is checked.
            list.scrollBy(0, list.getHeight());
            idle();
        } while (list.canScrollVertically(1) || last < list.getAdapter().getItemCount() - 1);
        return s;
    }
}
