/*
 * Drives SearchAddressByMapActivity under Robolectric: each test builds it with the needlimit
 * extra, types a keyword, fires the IME search action or Enter, and reads the list through the
 * RecyclerView adapter. The PoiSearch and location stubs post their answers to the main looper, so
 * every step that starts work is followed by idle() before the test asserts. The tests cover
 * paging by scrolling, blank and unmatched keywords, the needlimit bound, returning a tapped row,
 * and what happens when there is no location fix.
 */
package com.qualanex.yibeike.ui.common;

import static com.qualanex.yibeike.Launch.idle;
import static com.qualanex.yibeike.Launch.locate;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.amap.api.services.core.PoiItem;
import com.qualanex.yibeike.Launch;
import com.qualanex.yibeike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressByMapActivityTest {

    private SearchAddressByMapActivity a;

    /**
     * setup() runs create, start and resume. The stub location client posts its answer to the main
     * looper, so idle() comes before any search.
     */
    private void open(boolean needlimit) {
        a = Robolectric.buildActivity(SearchAddressByMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchAddressByMapActivity.class).putExtra("needlimit", needlimit)).setup().get();
        idle();
    }

    /**
     * Fires the IME search action directly, as the keyboard would. The stub PoiSearch posts its
     * page, so idle() must run before the rows are read.
     */
    private void search(String keyword) {
        a.searchEdit.setText(keyword);
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private String row(int pos) {
        return Launch.row(a.recycleView, pos);
    }

    private int rows() {
        return a.recycleView.getAdapter().getItemCount();
    }

    /**
     * Scrolls far past any list height so that the last row shows. The test expects this to load
     * the next page: 25 rows become 28, and a second scroll adds none because the matches are used
     * up.
     */
    private void toEnd() {
        a.recycleView.scrollBy(0, 100000);
        idle();
    }

    @Test
    public void keywordsListMatchesInPagesAndStartAgain() {
        locate(30.2750, 120.1300);
        open(false);
        // Blank input gives no rows at all, not the single placeholder row that an unmatched
        // keyword gives.
        search("  ");
        assertEquals(0, rows());
        search("咖啡");
        assertEquals(25, rows());
        assertEquals("0   文三咖啡 | 杭州市西湖区文三路10号", row(0));
        toEnd();
        assertEquals(28, rows());
        toEnd();
        assertEquals(28, rows());
        a.searchEdit.setText("广场");
        // Enter sent as a key event must search too. The new keyword replaces all 28 rows with its
        // single match.
        a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(1, rows());
        assertEquals("0   人民广场 | 上海市黄浦区人民大道1号", row(0));
        // An unmatched keyword gives one placeholder row, and scrolling to it loads nothing more.
        search("火星");
        assertEquals("0   暂无数据", row(0));
        toEnd();
        assertEquals(1, rows());
    }

    @Test
    public void needlimitKeepsToTheCityAndTwoKilometres() {
        locate(30.2750, 120.1300);
        open(true);
        search("咖啡");
        // With needlimit, the same search keeps 24 rows, fewer than the 25 of the unlimited first
        // page.
        assertEquals(24, rows());
        assertEquals("1   古荡咖啡 | 杭州市西湖区古翠路13号", row(1));
    }

    @Test
    public void tappingARowReturnsIt() {
        locate(30.2750, 120.1300);
        open(false);
        search("广场");
        a.recycleView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The activity sets 400 as its result code and puts the chosen PoiItem under poiitem. The
        // item is read back through the Parcelable stub.
        assertEquals(400, shadowOf(a).getResultCode());
        assertEquals("人民广场", ((PoiItem) shadowOf(a).getResultIntent().getParcelableExtra("poiitem")).getTitle());
        assertTrue(a.isFinishing());
    }

    private static void swipeFromLeftEdge(Activity activity) {
        long t = SystemClock.uptimeMillis();
        // The touch goes down two pixels from the left edge and comes up 298 pixels to the right,
        // at the same time and height, like a swipe-back gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 300, 0));
    }

    @Test
    public void noFixShowsTheErrorSwipeBackIsOffAndLeavingHasNoTransition() {
        // This test makes no locate call, so the stub client gets no last known GPS fix and
        // reports error 12. The search then lists nothing and shows the error.
        ActivityController<SearchAddressByMapActivity> c = Robolectric.buildActivity(SearchAddressByMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAddressByMapActivity.class).putExtra("needlimit", true)).setup();
        a = c.get();
        idle();
        ShadowToast.reset();
        search("咖啡");
        assertEquals(0, rows());
        assertEquals("获取地址位置失败", ShadowToast.getTextOfLatestToast());
        assertEquals("获取地址位置失败", Launch.text(a.getWindow().getDecorView(), R.id.error_msg));
        assertFalse(a.findViewById(R.id.retry).isShown());
        swipeFromLeftEdge(a);
        assertFalse(a.isFinishing());
        // After pause, both pending transition ids must be 0, which checks that leaving runs with
        // no animation.
        c.pause();
        assertEquals(0, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadowOf(a).getPendingTransitionExitAnimationResourceId());
        // the map screen keeps swipe-back on
        Activity map = Robolectric.buildActivity(ChoseAddressByMapActivity.class).setup().get();
        swipeFromLeftEdge(map);
        assertTrue(map.isFinishing());
    }
}
