package com.jc.android.base.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Runtime permissions on the support library. BaseActivity hands the answers on, so that a screen's
 * method marked {@link AfterPermissionGranted} with the request's code runs once all are granted,
 * and so does that of the object that asked, where it is not the screen.
 */
public class PermissionUtils {

    private static final Map<Integer, Object> REQUESTERS = new HashMap<>();

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; where the system says to explain first, the rationale is shown
     * before the request.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * As above, for an object that is not the activity, such as a plugin: its marked method runs
     * when the activity hears the grant.
     */
    public static void requestPermissions(Object requester, Activity activity, String rationale, int requestCode, String... perms) {
        REQUESTERS.put(requestCode, requester);
        requestPermissions(activity, rationale, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, Object receiver) {
        Object requester = REQUESTERS.remove(requestCode);
        if (requester != null) {
            onRequestPermissionsResult(requestCode, grantResults, requester);
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted granted = method.getAnnotation(AfterPermissionGranted.class);
                if (granted != null && granted.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
