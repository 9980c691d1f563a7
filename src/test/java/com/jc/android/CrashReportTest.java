/*
 * Follows one silent ACRA report from end to end. handleSilentException queues a SenderService
 * start, and the test takes that intent from the application's shadow and runs the service itself.
 * The local server must then hold exactly one crash report, and its stack trace must carry the
 * exception message.
 */
package com.jc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jc.android.base.presentation.App;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aReportOfACaughtExceptionReachesTheServer() throws Exception {
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("boom"));
        Application app = (Application) App.context();
        // The report is built away from the test thread, so the main looper runs until a service
        // start is recorded, for at most about ten seconds.
        Host.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals(SenderService.class.getName(), send.getComponent().getClassName());

        // Robolectric records started services but does not run them, so the intent is handled
        // here by hand.
        Robolectric.buildIntentService(SenderService.class, send).create().handleIntent();

        assertEquals(1, host.server.crashReports().size());
        assertTrue(host.server.crashReports().get(0).get("STACK_TRACE").contains("boom"));
    }
}
