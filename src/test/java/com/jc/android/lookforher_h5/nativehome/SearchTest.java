/*
 * Checks how SearchActivity hands a keyword back to the screen that opened it: the right button
 * with an empty field shows a toast and keeps the screen open, a typed word is trimmed and
 * returned with RESULT_CODE, and a tapped hot word is returned the same way.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jc.android.Host;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void anEmptyWordIsRefusedAndATypedWordGoesBack() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("page", "StudyFragment")).setup().get();
        search.findViewById(R.id.right).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        ((EditText) search.findViewById(R.id.keyword_et)).setText(" 热水器 ");
        search.findViewById(R.id.right).performClick();
        // The surrounding spaces are dropped, so " 热水器 " comes back as the bare word and the
        // activity finishes.
        assertTrue(search.isFinishing());
        assertEquals(SearchActivity.RESULT_CODE, shadowOf(search).getResultCode());
        assertEquals("热水器", shadowOf(search).getResultIntent().getStringExtra("keyword"));
    }

    @Test
    public void aChosenHotWordGoesBack() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("page", "MaintainFragment")).setup().get();
        ListView hotWords = search.findViewById(R.id.hot_list);
        // The hot words load from the test server; the wait ends once the list has an adapter, and
        // six words are expected.
        Host.await(() -> hotWords.getAdapter() != null);
        assertEquals(6, hotWords.getAdapter().getCount());

        // Position 1 of the hot list is the same word the first test types, so both paths return
        // identical text.
        shadowOf(hotWords).performItemClick(1);
        assertEquals("热水器", shadowOf(search).getResultIntent().getStringExtra("keyword"));
    }
}
