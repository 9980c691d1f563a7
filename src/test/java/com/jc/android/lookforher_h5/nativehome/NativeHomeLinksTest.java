/*
 * Opens the maintain tab, waits for its first ten rows, and checks that the first row and the
 * consult link start MainWebViewActivity with the expected title and page URLs. Both starts are
 * read from the shadow of App.context(). host.get fetches the detail page's text so the test can
 * check it holds the detail heading.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainPageActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ARouter keeps the context of its first start, so each test that navigates through it runs alone. */
@RunWith(RobolectricTestRunner.class)
public class NativeHomeLinksTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aMaintainRowAndTheConsultLinkOpenTheirPages() throws Exception {
        MainPageActivity home = MaintainTabTest.tab(R.id.secondBtn);
        // Waiting for the rows also ensures row 0 is laid out, which
        // findViewHolderForAdapterPosition below needs, as it returns null for rows not on screen.
        MaintainTabTest.awaitRows(home, 10);

        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent row = shadowOf(App.context()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("空调清洗", row.getStringExtra("titleName"));
        // The row's id 1 becomes the id query of the detail URL, and its title becomes the
        // titleName extra.
        assertEquals("http://127.0.0.1:9380/ztapp/views/zhaot/maintainDetail.html?id=1", row.getStringExtra("indexUri"));
        assertTrue(host.get("../ztapp/views/zhaot/maintainDetail.html").contains("养护详情"));

        home.findViewById(R.id.consultationTv).performClick();
        // The consult link opens its form page with no query.
        Intent consult = shadowOf(App.context()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:9380/ztapp/views/zhaot/consultAdd.html", consult.getStringExtra("indexUri"));
    }
}
