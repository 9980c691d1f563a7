/*
 * Checks that the splash starts the H5 home exactly once, even when paused and resumed before its
 * jump. It also checks that a splash left with back never starts the home. All the splash's
 * permissions are granted first. Then ten seconds of main-looper time are run, the same bound
 * H5HomeTest waits.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Alone in its class, as it navigates with ARouter. */
@RunWith(RobolectricTestRunner.class)
public class SplashJumpTest {

    @Test
    public void theSplashJumpsOnceAfterAResumeAndNotAtAllAfterBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The pause and resume repeat the resume; a second scheduled jump would leave a second
        // intent in the queue.
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(MenuControllerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Nothing follows the one start, so the repeated resume added no jump.
        assertNull(shadowOf(app).getNextStartedActivity());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before any time passes; then the same ten seconds run and no start
        // appears.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
