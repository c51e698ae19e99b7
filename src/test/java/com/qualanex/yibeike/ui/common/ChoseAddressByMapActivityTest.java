/*
 * Drives ChoseAddressByMapActivity under Robolectric with planted GPS fixes and checks what its
 * list, map camera, toasts and result show. The cases are the opening rows, confirming inside and
 * outside the given city, panning, tapping rows, paging, a search pick, failures, a fix arriving
 * after pause, and unbinding. Rows are read through Launch.row as position, check mark, title and
 * address, so row 0 shows a check and an empty address field.
 */
package com.qualanex.yibeike.ui.common;

import static com.qualanex.yibeike.Launch.idle;
import static com.qualanex.yibeike.Launch.locate;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.qualanex.yibeike.Launch;
import com.qualanex.yibeike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class ChoseAddressByMapActivityTest {

    /**
     * Replaced by each open call, so every test works on a fresh activity.
     */
    private ChoseAddressByMapActivity a;

    private void open(String city) {
        a = Robolectric.buildActivity(ChoseAddressByMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChoseAddressByMapActivity.class).putExtra("city", city)).setup().get();
        // Lets the location and lookup deliveries reach the list before any assertion.
        idle();
    }

    // the fix at the made-up places' centre
    private void openAtCentre() {
        locate(30.2750, 120.1300);
        open(null);
    }

    private String row(int pos) {
        return Launch.row(a.recyclerView, pos);
    }

    /**
     * Counts adapter items, including rows that are not laid out.
     */
    private int rows() {
        return a.recyclerView.getAdapter().getItemCount();
    }

    private AMap map() {
        return ((MapView) a.findViewById(R.id.mapview)).getMap();
    }

    private void confirm() {
        // Confirming is done with the title bar's right-hand button.
        a.findViewById(R.id.top_right).performClick();
    }

    @Test
    public void opensOnTheFixWithItsAddressAndTheNearestPlaces() {
        openAtCentre();
        // Row 0 is the fix's own address, checked, with no address line; the rows from 1 on are
        // places near it.
        assertEquals("0 ✓ 文三路10号 | ", row(0));
        assertEquals("1   文三咖啡 | 杭州市西湖区文三路10号", row(1));
        // 26 rows before any scrolling.
        assertEquals(26, rows());
        // The map opens at zoom 16.
        assertEquals(16, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void confirmReturnsTheCheckedPlaceInTheGivenCity() {
        locate(30.2750, 120.1300);
        open("杭州市");
        confirm();
        // The test expects result code 400, with row 0 returned as the poiitem extra.
        assertEquals(400, shadowOf(a).getResultCode());
        assertEquals("文三路10号", ((PoiItem) shadowOf(a).getResultIntent().getParcelableExtra("poiitem")).getTitle());
        assertTrue(a.isFinishing());
    }

    @Test
    public void municipalityCentreIsTrimmedAndRefusedOutsideTheCity() {
        locate(31.2400, 121.4900);
        open("杭州市");
        // Row 0 still takes the fix's street address, even though the fix lies outside the given
        // city.
        assertEquals("0 ✓ 中山东一路5号 | ", row(0));
        confirm();
        // Confirming is refused with a toast naming the city, and the screen stays open.
        assertEquals("请选择杭州市内的区域", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void panningRegeocodesTheNewCentre() {
        openAtCentre();
        // Moving the camera to a new centre makes the screen look that centre up and rebuild the
        // list around it.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2620, 120.1280), 16));
        idle();
        assertEquals("0 ✓ 古翠路85号 | ", row(0));
        assertEquals("1   古荡书店 | 杭州市西湖区古翠路85号", row(1));
    }

    @Test
    public void tappingARowMovesTheCheckAndTheMapOnly() {
        openAtCentre();
        a.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The check leaves row 0, but no reload happens: the row count stays 26 and only the
        // camera follows the tapped place.
        assertEquals("0   文三路10号 | ", row(0));
        assertEquals("2 ✓ 古荡咖啡 | 杭州市西湖区古翠路13号", row(2));
        assertEquals(26, rows());
        assertEquals(30.2742, map().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void loadMoreAppendsUntilAShortOrEmptyPage() {
        openAtCentre();
        // Scrolling to the end loads a second page, adding three rows.
        a.recyclerView.scrollBy(0, 100000);
        idle();
        assertEquals(29, rows());
        // exactly 25 places within 2 km: the second page comes back empty
        locate(30.2805, 120.1300);
        // Reopens at a second fix, where the first page already holds every place.
        open(null);
        a.recyclerView.scrollBy(0, 100000);
        idle();
        a.recyclerView.scrollBy(0, 100000);
        idle();
        // After two scrolls to the end there are still 26 rows, so the empty second page added
        // nothing and no further page followed.
        assertEquals(26, rows());
    }

    @Test
    public void aSearchPickBecomesRowZeroWithoutRegeocoding() {
        openAtCentre();
        a.findViewById(R.id.search_ll).performClick();
        // The second click must not start another search screen; only one started activity is
        // queued.
        a.findViewById(R.id.search_ll).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SearchAddressByMapActivity.class.getName(), search.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        PoiItem pick = new PoiItem("p33", new LatLonPoint(31.2310, 121.4730), "人民广场", "人民大道1号");
        // The pick comes back as the search screen's result, in the poiitem extra.
        shadowOf(a).receiveResult(search, 400, new Intent().putExtra("poiitem", pick));
        idle();
        // The pick becomes the checked row 0 with only its title, and row 1 lists a place at the
        // picked point.
        assertEquals("0 ✓ 人民广场 | ", row(0));
        assertEquals("1   人民广场 | 上海市黄浦区人民大道1号", row(1));
        // The camera moves to the pick.
        assertEquals(31.2310, map().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void failuresShowTheirMessagesAndLeaveTheList() {
        // No fix was planted, so locating fails.
        open(null);
        assertEquals("获取地址位置失败", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.error_view).isShown());
        assertEquals("获取地址位置失败", Launch.text(a.getWindow().getDecorView(), R.id.error_msg));
        // The retry button stays hidden for this error.
        assertFalse(a.findViewById(R.id.retry).isShown());
        confirm();
        // Confirming with nothing located keeps the screen open.
        assertFalse(a.isFinishing());

        openAtCentre();
        // A centre far from the places near the first fix makes the address lookup fail.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5, 120.5), 16));
        idle();
        assertEquals("error code is 1901", ShadowToast.getTextOfLatestToast());
        // The failed lookup leaves the earlier row 0 in place.
        assertEquals("0 ✓ 文三路10号 | ", row(0));
    }

    @Test
    public void aFixAfterPauseIsIgnored() {
        locate(30.2750, 120.1300);
        // The activity is paused before idle() lets the pending fix through, so that late delivery
        // must leave the list empty.
        a = Robolectric.buildActivity(ChoseAddressByMapActivity.class).create().start().resume().pause().get();
        idle();
        assertEquals(0, rows());
    }

    @Test
    public void bindingsClearOnce() {
        openAtCentre();
        // Binding again returns a new Unbinder for the same fields.
        Unbinder unbinder = ButterKnife.bind(a);
        unbinder.unbind();
        assertNull(a.recyclerView);
        assertNull(a.ptrlayout);
        assertFalse(a.findViewById(R.id.search_ll).hasOnClickListeners());
        // A second unbind on the same Unbinder throws.
        assertThrows(IllegalStateException.class, unbinder::unbind);
        SearchAddressByMapActivity s = Robolectric.buildActivity(SearchAddressByMapActivity.class).setup().get();
        ButterKnife.bind(s).unbind();
        // The search screen's bindings clear the same way.
        assertNull(s.searchEdit);
        assertNull(s.recycleView);
    }
}
