/*
 * Runs a runtime permission request: with(activity).runtime() creates a PermissionRequest,
 * permission collects groups, onGranted and onDenied store callbacks, and start checks which
 * permissions are not yet granted. If none are missing, the granted action runs at once. Otherwise
 * a RequestFragment with no view is added to the activity and asks the system for the missing
 * ones. Its result callback builds the denied list, removes the fragment and calls finish.
 * hasAlwaysDeniedPermission is a separate check to run on that denied list.
 */
package com.jc.android.lookforher_h5.main.presentation.view.weight.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>动态权限申请: asks for runtime permissions through a headless fragment of the activity and
 * tells the result to the request's actions.</p>
 */
public class AndPermission {

    /**
     * Every request fragment is added under this same tag.
     */
    private static final String FRAGMENT_TAG = AndPermission.class.getName();
    /**
     * The system echoes this code back in onRequestPermissionsResult, which ignores any other
     * code.
     */
    private static final int REQUEST_CODE = 0x0AE1;

    public static Options with(FragmentActivity activity) {
        return new Options(activity);
    }

    /**
     * True when one of the denied permissions was denied for good: the system no longer asks, so
     * the user must grant it in the settings.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        // Returns true at the first permission whose rationale check is false, and false for an
        // empty list. The check is also false for a permission that was never requested, so pass
        // only permissions that were just denied.
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        private final FragmentActivity activity;

        Options(FragmentActivity activity) {
            this.activity = activity;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(activity);
        }
    }

    public static class PermissionRequest {
        private final FragmentActivity activity;
        private final List<String> permissions = new ArrayList<>();
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        PermissionRequest(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Groups are appended in order and duplicates are kept, so a permission listed twice is
         * checked and requested twice.
         */
        public PermissionRequest permission(String[]... groups) {
            for (String[] group : groups) {
                permissions.addAll(Arrays.asList(group));
            }
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            // Only permissions not yet granted are asked for. For example, STORAGE plus CAMERA
            // with CAMERA already granted asks only for the two storage permissions.
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With nothing missing, finish gets an empty denied list and calls granted with the
            // full requested list, synchronously inside start.
            if (missing.isEmpty()) {
                finish(new ArrayList<String>());
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        /**
         * granted receives every requested permission and denied receives only the refused ones.
         * If the matching callback is not set, nothing is called.
         */
        void finish(List<String> deniedPermissions) {
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.onAction(permissions);
                }
            } else if (denied != null) {
                denied.onAction(deniedPermissions);
            }
        }
    }

    /**
     * Receives the system's answer to one request, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * start sets this right after creating the fragment. If the system recreates the fragment,
         * this is null and the result is ignored.
         */
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // An index past the end of grantResults counts as denied, just like an explicit
                // refusal.
                if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // Removal uses commitAllowingStateLoss, so it does not throw if the activity's state
            // has already been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.finish(deniedPermissions);
        }
    }
}
