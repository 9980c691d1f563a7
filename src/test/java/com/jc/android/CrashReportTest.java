package com.jc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jc.android.base.presentation.App;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.file.CrashReportPersister;
import org.acra.sender.SenderService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aReportOfACaughtExceptionReachesTheServer() throws Exception {
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("boom"));
        Application app = (Application) App.context();
        Host.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals(SenderService.class.getName(), send.getComponent().getClassName());

        completeTheReports(new File(app.getApplicationInfo().dataDir, "app_ACRA-unapproved"));
        Robolectric.buildIntentService(SenderService.class, send).create().handleIntent();

        assertEquals(1, host.server.crashReports().size());
        assertTrue(host.server.crashReports().get(0).get("STACK_TRACE").contains("boom"));
    }

    /**
     * The host's part: the collectors that read logcat, dumpsys and the device's build run no
     * command here, so their fields are filled as a device would leave them when empty.
     */
    private static void completeTheReports(File folder) throws Exception {
        CrashReportPersister persister = new CrashReportPersister();
        for (File file : folder.listFiles()) {
            CrashReportData report = persister.load(file);
            for (ReportField field : ReportField.values()) {
                if (!report.containsKey(field)) {
                    report.putString(field, "");
                }
            }
            persister.store(report, file);


        }
    }
}
