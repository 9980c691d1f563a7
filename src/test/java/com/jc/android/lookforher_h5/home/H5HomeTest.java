/*
 * Starts from the splash screen as the launcher would, with its runtime permissions granted, and
 * follows the intent it starts to the H5 home. It then checks that the home loads the index page
 * and starts the update service. startFromTheLauncher() waits on the main looper, up to ten
 * simulated seconds, for the splash to start something. It asserts that the started activity is
 * the home and that the splash is finishing, then builds the home from that same intent so its
 * extras are the splash's own.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jc.android.Host;
import com.jc.android.h5container.Page;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SplashActivity;
import com.jc.android.update.presentation.service.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class H5HomeTest {

    @Rule
    public final Host host = new Host();

    /** The H5 home as the splash screen opens it, after its permissions. */
    static MenuControllerActivity startFromTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, because SplashActivityTest shows the splash asks for
        // permissions it lacks instead of moving on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass advances the main looper by one second and stops as soon as a start is queued;
        // peek leaves the intent in the queue for the get below.
        for (int second = 0; second < 10 && shadowOf(splash).peekNextStartedActivity() == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuControllerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MenuControllerActivity.class, home).setup().get();
    }

    @Test
    public void theLauncherLeadsToTheH5HomeWithTheIndexPage() {
        MenuControllerActivity home = startFromTheLauncher();
        Page page = H5HomeScreenTest.page(home);
        // The loaded URL is the index URI followed by an idx=1 query.
        assertTrue(shadowOf(page.view).getLastLoadedUrl().startsWith("http://127.0.0.1:9380/ztapp/index.html?idx=1"));
        // Reading the next started service shows the home launched UpdateService during setup.
        Intent check = shadowOf(home).getNextStartedService();
        assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
    }

}
