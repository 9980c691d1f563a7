/*
 * Exercises the study tab of the native home against the test server: categories appear as radio
 * buttons, courses load ten at a time, a pull-up appends the next page, a category tap or a
 * keyword returned from SearchActivity reloads the list, and a course tap without a login asks for
 * LoginActivity. Further tests cover a quick second category tap, loads made after the server is
 * stopped, and the older StudyFragment list.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jc.android.Host;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.component.pulltorefresh.PullToRefreshLayout;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainPageActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SearchActivity;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.StudyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theCoursesOfTheChosenCategoryArePagedAndSearchedAndNeedALogin() throws Exception {
        // The first category comes in pages: 10 courses on the first load, then after scrolling to
        // the bottom and pulling with -300, 2 more for 12 in all.
        MainPageActivity home = MaintainTabTest.tab(R.id.thirdBtn);
        RadioGroup categories = home.findViewById(R.id.tab_radioGroup);
        Host.await(() -> categories.getChildCount() == 2);
        MaintainTabTest.awaitRows(home, 10);
        MaintainTabTest.toBottom(home);
        MaintainTabTest.pull((PullToRefreshLayout) home.findViewById(R.id.refresh), -300);
        MaintainTabTest.awaitRows(home, 12);

        // Tapping the second category replaces the list with its 3 courses rather than adding
        // them.
        categories.getChildAt(1).performClick();
        MaintainTabTest.awaitRows(home, 3);

        home.findViewById(R.id.searchViewLayout).performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // receiveResult plays SearchActivity returning a keyword, as SearchTest shows it does; the
        // keyword narrows the list to 1 course.
        shadowOf(home).receiveResult(search.intent, SearchActivity.RESULT_CODE, new Intent().putExtra("keyword", "水管"));
        MaintainTabTest.awaitRows(home, 1);

        RecyclerView courses = home.findViewById(R.id.recyclerView);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result from a fragment, and FragmentActivity keeps the
        // fragment's index in the upper 16 bits of the request code, so only the low 16 bits are
        // compared with LoginUtils.requestCode.
        assertEquals(LoginUtils.requestCode, login.requestCode & 0xffff);
    }

    @Test
    public void aSecondCategoryTappedWithinTheDelayShowsOnlyItsCourses() throws Exception {
        MainPageActivity home = MaintainTabTest.tab(R.id.thirdBtn);
        RadioGroup categories = home.findViewById(R.id.tab_radioGroup);
        Host.await(() -> categories.getChildCount() == 2);
        MaintainTabTest.awaitRows(home, 10);

        // Two taps in a row, category 0 then 1; once category 1's 3 rows arrive, settle() gives
        // any remaining reply time to land, and the count must still be 3.
        categories.getChildAt(0).performClick();
        categories.getChildAt(1).performClick();
        MaintainTabTest.awaitRows(home, 3);
        MaintainTabTest.settle();
        assertEquals(3, MaintainTabTest.rows(home));
    }

    @Test
    public void aFailedLoadKeepsTheCoursesShownAndASearchWithoutCategoriesClosesItsDialog() throws Exception {
        MainPageActivity home = MaintainTabTest.tab(R.id.thirdBtn);
        MaintainTabTest.awaitRows(home, 10);
        // With the server stopped the pull-up fails, and the list must keep its 10 rows with the
        // refresh layout still visible.
        host.server.stop();
        MaintainTabTest.toBottom(home);
        MaintainTabTest.pull((PullToRefreshLayout) home.findViewById(R.id.refresh), -300);
        MaintainTabTest.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.refresh).getVisibility());
        assertEquals(10, MaintainTabTest.rows(home));

        // A new home opened while the server is still stopped has no categories and shows the
        // empty view; a search made there must not leave its dialog showing.
        MainPageActivity offline = MaintainTabTest.tab(R.id.thirdBtn);
        MaintainTabTest.settle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.emptyAllView).getVisibility());
        offline.findViewById(R.id.searchViewLayout).performClick();
        ShadowActivity.IntentForResult search = shadowOf(offline).getNextStartedActivityForResult();
        shadowOf(offline).receiveResult(search.intent, SearchActivity.RESULT_CODE, new Intent().putExtra("keyword", "水管"));
        Host.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOlderStudyListShowsEveryCourseOfTheFirstCategory() throws Exception {
        // This local host is the BaseActivity and hides the host rule field within this method.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // StudyFragment, unlike Study2Fragment, is added by hand into the content view and lists
        // courses in a ListView; 12 is the whole first category, the same total the paged list
        // reaches after one pull-up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudyFragment()).commitNow();
        ListView courses = host.findViewById(R.id.listView);
        Host.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        assertEquals(12, courses.getAdapter().getCount());
    }
}
