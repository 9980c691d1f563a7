/*
 * Builds the splash screen with no permissions granted and checks its first screen and its
 * permission request. The first child of its container shows the app name. The request covers at
 * least the four listed permissions. Denying every requested permission shows a toast asking the
 * user to grant them.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.jc.android.lookforher_h5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsAndAsksForItsFourPermissionGroups() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(activity.getString(R.string.app_name),
                ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildAt(0)).getText().toString());
        // The last request recorded by the shadow is the one the splash made during setup.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        // containsAll checks a subset, so the request may also name more permissions, such as the
        // others H5HomeTest grants.
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)));
    }

    @Test
    public void aDeniedPermissionIsToldToTheUser() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission, handed back with the request's own code
        // so the splash matches the result to its request.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        assertEquals("请先为应用设置所需要的权限", ShadowToast.getTextOfLatestToast());
    }
}
