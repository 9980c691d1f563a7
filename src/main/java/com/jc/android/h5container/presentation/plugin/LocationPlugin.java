/*
 * Starts a location client in assistant mode when the plugin is created, provided the location,
 * storage and phone-state permissions are held, and stops and releases it on destroy. Without
 * those permissions it requests them, and the annotation runs initLocation again once all are
 * granted.
 */
package com.jc.android.h5container.presentation.plugin;

import android.Manifest;

import com.amap.api.location.AMapLocationClient;
import com.jc.android.base.presentation.utils.PermissionUtils;
import com.jc.android.h5container.R;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 定位插件
 */

public class LocationPlugin extends AbsPlugin {
    /**
     * Stays null until the permissions are granted; destroyLocation checks for that before
     * stopping anything.
     */
    public AMapLocationClient mLocationClient = null;

    private static final int PERMISSIONS_LOCATION_CODE = 17;


    public LocationPlugin() {
    }

    @Override
    public void onCreate(WeWebviewContainer webViewContainer) {
        super.onCreate(webViewContainer);
        // Location starts at creation, or once its permissions are granted; process and resume do
        // nothing.
        initLocation();
    }

    @Override
    public void resume() {
    }

    @Override
    public void resume(String plugin_tag) {

    }

    @Override
    public void resume(String plugin_tag, ValuePairs valuePairs) {
    }

    @Override
    public void destroy() {
        destroyLocation();
    }

    /**
     * 请求定位权限
     */
    @AfterPermissionGranted(PERMISSIONS_LOCATION_CODE)
    private void initLocation() {
        // All five must be granted; if any one is missing, including phone state or external
        // storage, the whole set is requested.
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (PermissionUtils.hasPermissions(activity, perms)) {

            mLocationClient = new AMapLocationClient(activity.getApplicationContext());

            mLocationClient.startAssistantLocation();

        } else {
            // 没有权限，申请权限。
            PermissionUtils.requestPermissions(this, activity, activity.getString(R.string.permission_group_location_rationale),
                    PERMISSIONS_LOCATION_CODE, perms);
        }
    }

    /**
     * 停止定位
     */
    private void destroyLocation() {
        if (mLocationClient == null) {
            return;
        }
        // Stopping comes before onDestroy. The field is not cleared afterwards, so a second
        // destroy calls both methods again on the released client.
        mLocationClient.stopAssistantLocation();
        // 销毁定位资源
        mLocationClient.onDestroy();
    }

    @Override
    public void process(String plugin_tag) {

    }

    @Override
    public void process(String plugin_tag, ValuePairs valuePairs) {

    }
}
