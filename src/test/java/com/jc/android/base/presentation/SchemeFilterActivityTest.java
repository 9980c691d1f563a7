/*
 * Opens SchemeFilterActivity with a jcm view link. It expects the activity to start the activity
 * routed under the link's path, here ConfigActivity, and then to finish itself.
 */
package com.jc.android.base.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jc.android.base.presentation.view.activity.SchemeFilterActivity;
import com.jc.android.config.presentation.view.activity.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ARouter keeps the context of its first start, so each test that navigates through it runs alone. */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    @Test
    public void aJcmLinkOpensItsRouteAndTheFilterCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jcm://m.sample.example/base/config"));
        // setup runs the filter through create and resume, so the navigation and the finish call
        // have both happened before the checks.
        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();

        assertEquals(ConfigActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(filter.isFinishing());
    }
}
