/*
 * Opens the system dialer with a number sent by the page. process reads the number from the value
 * pairs, keeps it in a field and calls callPhone, which dials when CALL_PHONE is held and requests
 * it otherwise. resume and destroy do nothing.
 */
package com.jc.android.h5container.presentation.plugin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jc.android.base.presentation.utils.PermissionUtils;
import com.jc.android.h5container.R;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class CallPhonePlugin extends AbsPlugin {

    public static final String PARAM_PHONE = "phone";

    private static final int PERMISSIONS_CALL_PHONE_CODE = 18;

    // The number to dial, kept for the call that follows a granted permission.
    private String phone;

    @Override
    public void resume(String plugin_tag, ValuePairs valuePairs) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void process(String plugin_tag, ValuePairs valuePairs) {
        // Null value pairs, a missing or non-String value, or an empty string all fall through to
        // the error log, and no dialer opens.
        Object op = valuePairs != null ? valuePairs.fetch(PARAM_PHONE) : null;

        if (op instanceof String) {
            String phone = (String) op;

            if (!TextUtils.isEmpty(phone)) {
                // Kept in the field because callPhone runs again without arguments after the
                // permission is granted, and it then dials the last number stored.
                this.phone = phone;
                callPhone();
                return;
            }
        }

        Log.e("************", "process: Wrong phone no.");
    }

    /**
     * 拨打电话：拨打 phone 中的号码
     */
    @AfterPermissionGranted(PERMISSIONS_CALL_PHONE_CODE)
    private void callPhone() {
        // Without CALL_PHONE, the permission is requested, and the dialer opens once it is
        // granted.
        if (PermissionUtils.hasPermissions(activity, Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the number; the user still starts the call. Example: 12345
            // becomes the URI tel:12345.
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        } else {
            PermissionUtils.requestPermissions(this, activity,
                    activity.getString(R.string.permission_rational_call_phone), PERMISSIONS_CALL_PHONE_CODE,
                    Manifest.permission.CALL_PHONE);
        }
    }
}
