/*
 * Opens the debug panel through its ARouter path and builds the activity from the intent that
 * ARouter started on the application. It then checks that the panel's two buttons set and clear
 * QbSdk's flag that forces the system web view.
 */
package com.jc.android.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.android.h5container.presentation.activity.DebugActivity;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @Test
    public void thePanelSwitchesBetweenTheX5AndTheSystemWebView() {
        // No context is passed to navigation, so the start is recorded on the application's shadow
        // and not on an activity.
        ARouter.getInstance().build("/debug/debugpannel").navigation();
        Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), open.getComponent().getClassName());
        DebugActivity panel = Robolectric.buildActivity(DebugActivity.class, open).setup().get();

        panel.findViewById(com.jc.android.h5container.R.id.debug_use_system).performClick();
        // The flag is read back through a static getter on QbSdk, so each click must change it at
        // once. The system button sets it and the other button clears it again.
        assertTrue(QbSdk.getIsSysWebViewForcedByOuter());
        panel.findViewById(com.jc.android.h5container.R.id.debug_use_x5).performClick();
        assertFalse(QbSdk.getIsSysWebViewForcedByOuter());
    }
}
