/*
 * Tests the update flow under Robolectric: a version check against the test server opens
 * UpdateActivity, its update button starts UpdateService again with the new version code, the
 * service enqueues a DownloadManager request, and a download-complete broadcast either opens the
 * package installer or shows a failure toast, depending on the package's signature. The
 * DownloadService shadow ties download() and complete() together by keeping the enqueued id and
 * the fetched file's path in static fields. A last test runs the callback form of the check three
 * times and expects three states in order.
 */
package com.jc.android.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.config.presentation.view.activity.ConfigActivity;
import com.jc.android.update.presentation.service.UpdateService;
import com.jc.android.update.presentation.service.UpdateState;
import com.jc.android.update.presentation.view.UpdateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.DownloadService.class)
public class UpdateTest {

    /** The host's download service: the file that a device's DownloadManager fetched. */
    @Implements(DownloadManager.class)
    public static class DownloadService extends ShadowDownloadManager {
        /**
         * Path of the file download() last wrote, which query() reports; being static, it stays
         * set between calls until download() writes it again.
         */
        static String downloaded;
        /**
         * Id of the last enqueued request; download() looks the request up by it and complete()
         * broadcasts it.
         */
        static long id;

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // The parent shadow still records the request, so getRequest(id) finds it afterwards.
            id = super.enqueue(request);
            return id;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The query is ignored: every query gets one row whose only column is the local
            // filename, holding downloaded.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_LOCAL_FILENAME});
            cursor.addRow(new Object[]{downloaded});
            return cursor;
        }
    }

    @Rule
    public final Host host = new Host();
    private final Application app = (Application) App.context();

    @Test
    public void aNewerVersionOpensTheDialogWhoseUpdateStartsTheDownload() throws Exception {
        // The service is driven by hand through handleIntent(); the dialog is started on the
        // application context, and peeking lets the wait poll without consuming the intent.
        Robolectric.buildIntentService(UpdateService.class, UpdateService.getCheckVersionIntent(app)).create().handleIntent();
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), dialog.getComponent().getClassName());

        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, dialog).setup().get();
        // By position among the dialog's TextViews: 1 holds the installed version 1.0, 2 the
        // server's 1.1, 3 the notes and 5 the update button.
        assertEquals("1.0", Host.find(activity.getBinding().getRoot(), TextView.class, 1).getText().toString());
        assertEquals("1.1", Host.find(activity.getBinding().getRoot(), TextView.class, 2).getText().toString());
        assertTrue(Host.find(activity.getBinding().getRoot(), TextView.class, 3).getText().toString().contains("更新说明"));

        Host.find(activity.getBinding().getRoot(), TextView.class, 5).performClick();
        Intent update = shadowOf(app).getNextStartedService();
        // The update intent carries the server's version code 2, the value download() also passes
        // to getUpdateIntent.
        assertEquals("INTENT_UPDATE", update.getStringExtra("PARAM_KEY"));
        assertEquals(2L, update.getLongExtra("PARAM_VERSION_CODE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDownloadedPackageOpensTheInstallerOnlyWhenItMatchesTheInstalledOne() throws Exception {
        // A started ConfigActivity is the current activity on which the installer start gets
        // recorded.
        ConfigActivity current = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        Signature ours = new Signature(new byte[]{1, 2, 3});
        // The installed package gets the signature {1,2,3}; the archive below carries the same
        // package name and signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{ours};

        File apk = download();
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{ours};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // First round: the archive matches, so completion leads to an ACTION_VIEW of the APK file
        // with the package-archive MIME type.
        complete();
        Intent install = shadowOf(current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        download();
        // Second round: the archive's only signature {9} differs from the installed {1,2,3}, so no
        // activity starts and the failure toast is shown.
        archive.signatures = new Signature[]{new Signature(new byte[]{9})};
        complete();
        assertNull(shadowOf(current).getNextStartedActivity());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCallbackCheckReportsEachState() throws Exception {
        // Only sets up a current activity; the controller is not kept.
        Robolectric.buildActivity(ConfigActivity.class).setup();
        List<UpdateState> states = new ArrayList<>();
        UpdateService.VersionCallback callback = (state, msg) -> states.add(state);

        // Each call waits for its state before the next, so states follow the calls: server
        // version 2 against the installed version as first set up gives NEED_UPDATE, an installed
        // versionCode of 2 gives IS_LAST_VERSION, and a stopped server gives NETWORK_ERROR.
        UpdateService.checkVersionWithCallback(callback);
        Host.await(() -> states.size() == 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        UpdateService.checkVersionWithCallback(callback);
        Host.await(() -> states.size() == 2);
        host.server.stop();
        UpdateService.checkVersionWithCallback(callback);
        Host.await(() -> states.size() == 3);

        assertArrayEquals(new UpdateState[]{UpdateState.NEED_UPDATE, UpdateState.IS_LAST_VERSION, UpdateState.NETWORK_ERROR},
                states.toArray());
    }

    /** Runs the update the dialog starts and plays the device's download of the request. */
    private File download() throws Exception {
        // The APK name and version code 2 match what the dialog's update button sends.
        Intent update = UpdateService.getUpdateIntent(app, "lookforher_h5-1.1.apk", 2);
        Robolectric.buildIntentService(UpdateService.class, update).create().handleIntent();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(DownloadService.id);
        assertNotNull(request);
        URL url = new URL(shadowOf(request).getUri().toString());
        // The request must point at the server's download endpoint; its bytes are then fetched
        // over HTTP in place of the device's DownloadManager.
        assertEquals("/app/gateway/api/v1/downloadApk", url.getPath());
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination's folder is created first, since Files.copy does not create parent
        // directories.
        file.getParentFile().mkdirs();
        try (InputStream in = url.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The fetched file must equal the server's stored APK, read by a path relative to the
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/lookforher_h5-1.1.apk")), Files.readAllBytes(file.toPath()));
        // Set last, so query() reports this file when the finished download is looked up.
        DownloadService.downloaded = file.getPath();
        return file;
    }

    private void complete() {
        // Broadcasts completion for the enqueued id; Host.idle() then runs before the caller
        // asserts, so the receiver's work is done.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadService.id));
        Host.idle();
    }
}
