/*
 * Exercises BaseListFragment paging end to end against 45 strings built in getObservable. It
 * checks four things: scrolling to the end appends pages until a short one, a pull is refused
 * unless the list is at its top, a refresh replaces the list, and a failed reload reports its
 * message and leaves the list alone. Results are observed on the main thread, so each step is
 * followed by idle() before its assertions.
 */
package com.qualanex.yibeike.ui.common;

import static com.qualanex.yibeike.Launch.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.qualanex.toolslibrary.base.RecyclerAdapter;
import com.qualanex.toolslibrary.base.RecyclerViewHolder;
import com.qualanex.toolslibrary.library.refresh.recyclerview.RecyclerAdapterWithHF;
import com.qualanex.toolslibrary.net.ExceptionHandle;
import com.qualanex.toolslibrary.net.basbean.BaseResultBean;
import com.qualanex.toolslibrary.net.basbean.ResultListBean;
import com.qualanex.yibeike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    // 45 notes served 20 a page, as the README's example does
    public static class Notes extends BaseListFragment<String> {
        /**
         * Size of the data set; a negative value makes getObservable fail.
         */
        int total = 45;
        /**
         * Counters bumped by the fragment's callbacks and read by the assertions.
         */
        int responses;
        int refreshes;
        ExceptionHandle.ResponeThrowable error;

        @Override
        protected void processChildLogic() {
            // Passes the fragment's own list, so f.list is exactly what the adapter shows.
            recyclerView.setAdapter(new RecyclerAdapterWithHF(new RecyclerAdapter<String>(list) {
                @Override
                protected int getLayoutIdType(int viewType) {
                    return R.layout.common_list_item_poiaddress;
                }

                @Override
                protected void bindData(RecyclerViewHolder holder, String item, int position) {
                    holder.setText(R.id.poiname, item);
                }
            }));
        }

        @Override
        public Observable<BaseResultBean<ResultListBean<String>>> getObservable(@NonNull Map<String, String> map) {
            if (total < 0) return Observable.error(new IOException("offline"));
            // Parses the parameters as sent, so a missing key would throw here.
            int page = Integer.parseInt(map.get("page")), size = Integer.parseInt(map.get("pagesize"));
            BaseResultBean<ResultListBean<String>> bean = new BaseResultBean<>();
            bean.data = new ResultListBean<>();
            bean.data.list = new ArrayList<>();
            // Example: page 3 of size 20 covers indexes 40 to 59, cut off at 45, which gives notes
            // 40 to 44.
            for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) bean.data.list.add("note " + i);
            return Observable.just(bean);
        }

        @Override
        public void hasResultData(BaseResultBean<ResultListBean<String>> resultBean) {
            responses++;
        }

        @Override
        public void onAllHttpErrorListner(ExceptionHandle.ResponeThrowable responeThrowable) {
            error = responeThrowable;
        }

        @Override
        public void onHttpRefreshSuccess() {
            refreshes++;
        }
    }

    private static void pull(Notes f) {
        long t = SystemClock.uptimeMillis();
        // The DOWN at y 10 and the MOVE at y 300 are 290 px apart, far past touch slop, so a
        // single MOVE reaches the refresh check.
        f.ptrlayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        f.ptrlayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 300, 0));
        idle();
    }

    private static void toEnd(Notes f) {
        // Scrolls far past the end so the list bottoms out and the load-more scroll listener
        // fires.
        f.recyclerView.scrollBy(0, 100000);
        idle();
    }

    @Test
    public void pagesRefreshesAndReportsErrors() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Notes f = new Notes();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        // The first page loads when the fragment is created.
        assertEquals(20, f.list.size());
        toEnd(f);
        toEnd(f);
        // Two more pages give 40 rows, then 45 after the short third page.
        assertEquals(45, f.list.size());
        assertEquals("note 44", f.list.get(44));
        toEnd(f);
        // Still three responses: the short third page turned load-more off, so the last scroll
        // requested nothing.
        assertEquals(3, f.responses);

        // not at the top: the pull is refused
        f.total = 5;
        pull(f);
        // The unchanged 45 rows show no request was made.
        assertEquals(45, f.list.size());
        f.recyclerView.scrollToPosition(0);
        idle();
        pull(f);
        // The refresh fetched page 1 of the shrunk source and replaced the list rather than
        // appending to it.
        assertEquals(5, f.list.size());
        // The assertion counts the initial load and this pull.
        assertEquals(2, f.refreshes);

        f.total = -1;
        f.reshData();
        idle();
        // The IOException reaches the error callback wrapped, with its message kept.
        assertEquals("offline", f.error.getMessage());
        // A failed page 1 leaves the old rows in place.
        assertEquals(5, f.list.size());
        f.total = 45;
        f.reshData();
        idle();
        // With the source restored, the reload shows a full first page again.
        assertEquals(20, f.list.size());
    }
}
