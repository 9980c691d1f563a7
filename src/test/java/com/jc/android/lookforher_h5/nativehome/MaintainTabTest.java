/*
 * Drives the maintain tab, the native home's second tab, against the server the Host rule holds.
 * It covers the type buttons, ten-row pages with pull-up to load more and pull-down to refresh,
 * the empty view when the server is stopped, and filtering by a searched keyword. Rows arrive from
 * requests, so the tests poll with awaitRows rather than asserting right after an action. Each
 * poll advances the main looper and also sleeps in real time, so work off the main thread can post
 * its result. NativeHomeLinksTest reuses the static helpers.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.component.pulltorefresh.PullToRefreshLayout;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainPageActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaintainTabTest {

    @Rule
    public final Host host = new Host();

    static MainPageActivity tab(int tab) {
        // Opens the native home and clicks the given tab id, idling so the tab's view is in place
        // on return.
        MainPageActivity home = NativeHomeTest.home();
        home.findViewById(tab).performClick();
        Host.idle();
        return home;
    }

    /** A finger's pull over the list: positive pulls down, negative pulls up. */
    static void pull(PullToRefreshLayout layout, float distance) {
        // Only DOWN at y=500 and UP at y=500+distance, 100 ms apart, are sent, with no MOVE
        // between; e.g. -300 lifts the finger at y=200.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500 + distance, 0));
    }

    static void toBottom(MainPageActivity home) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Scrolls to the last row so a pull-up acts at the list's end; an empty adapter would give
        // position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.idle();
    }

    static int rows(MainPageActivity home) {
        return ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Lets requests that fail at once come back, and 2 s of delays pass. */
    static void settle() throws InterruptedException {
        // 40 rounds of 50 ms add up to 2 s of looper time, plus about 0.8 s of real sleep for
        // replies from other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static void awaitRows(MainPageActivity home, int count) throws InterruptedException {
        // Up to 100 rounds of 100 ms looper time and 10 ms real sleep, about 10 s simulated; the
        // assert then reports the count actually reached.
        for (int i = 0; i < 100 && rows(home) != count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(count, rows(home));
    }

    @Test
    public void theTypesListTenAPageRefreshAndLoadMore() throws Exception {
        MainPageActivity home = tab(R.id.secondBtn);
        RadioGroup types = home.findViewById(R.id.tab_radioGroup);
        // Waits until the group holds two type buttons before reading the first one's label.
        Host.await(() -> types.getChildCount() == 2);
        assertEquals("家电养护", ((TextView) types.getChildAt(0)).getText().toString());
        awaitRows(home, 10);

        PullToRefreshLayout refresh = home.findViewById(R.id.refresh);
        toBottom(home);
        pull(refresh, -300);
        // A pull-up at the bottom appends the next page: 10 rows become 12.
        awaitRows(home, 12);
        ((RecyclerView) home.findViewById(R.id.recyclerView)).scrollToPosition(0);
        Host.idle();
        pull(refresh, 300);
        // A pull-down at the top reloads the first page, replacing the 12 rows with 10 instead of
        // appending.
        awaitRows(home, 10);

        types.getChildAt(1).performClick();
        // Choosing the second type reloads the list with that type's three rows.
        awaitRows(home, 3);
    }

    @Test
    public void withoutTheServerTheTabShowsItsEmptyView() throws Exception {
        MainPageActivity home = NativeHomeTest.home();
        // The server is stopped before the tab is opened, so its requests fail; settle() gives the
        // failure time to come back.
        host.server.stop();
        home.findViewById(R.id.secondBtn).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aSearchedTitleFiltersTheList() throws Exception {
        MainPageActivity home = tab(R.id.secondBtn);
        awaitRows(home, 10);
        home.findViewById(R.id.searchViewLayout).performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search screen learns which page asked through the "page" extra.
        assertEquals("MaintainFragment", search.intent.getStringExtra("page"));

        // The home reads the result code and the "keyword" extra: this keyword leaves three rows
        // and appears in the search field.
        shadowOf(home).receiveResult(search.intent, SearchActivity.RESULT_CODE, new Intent().putExtra("keyword", "空调"));
        awaitRows(home, 3);
        assertEquals("空调", ((TextView) home.findViewById(R.id.searchView)).getText().toString());
    }
}
