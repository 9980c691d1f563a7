/*
 * Takes a single location fix from the AMap SDK and hands it to a caller-supplied callback. The
 * constructor checks location, storage and phone-state permissions and builds the client only when
 * all are held; otherwise it asks for them under request code 100, the same code the annotation on
 * the init method carries. Callers set a MapCallBack and then call startMapLocation. The listener
 * reads the callback field only when a result arrives, so the callback must be set before the fix
 * comes back; a result that arrives with no callback set is only logged.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jc.android.base.presentation.utils.PermissionUtils;
import com.jc.android.lookforher_h5.R;

import lombok.NonNull;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 高德地图定位类
 */
public class MyMapLocation {

    private static final String TAG = "MyMapLocation";

    private Activity activity;

    public AMapLocationClient mLocationClient = null;

    // 定位回调结果
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Error code 0 marks a successful fix and goes to onNext; any other code sends the SDK's
        // error text to onError. A null location is dropped without any callback.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (mapCallBack != null) {
                        mapCallBack.onNext(aMapLocation);
                    }
                    Log.e(TAG, "map_data:" + aMapLocation.toString());

                } else {
                    if (mapCallBack != null) {
                        mapCallBack.onError(aMapLocation.getErrorInfo());
                    }
                    Log.e(TAG, "map_error_code" + aMapLocation.getErrorCode());
                }
            }
        }
    };

    public AMapLocationClientOption mLocationOption = null;

    private MapCallBack mapCallBack;


    /**
     * Initialization runs here, so the client exists only if the permissions were already held or
     * the init method runs again once they are granted.
     */
    public MyMapLocation(Activity activity) {
        this.activity = activity;
        initMapLocation();
    }

    public void setMapCallBack(@NonNull MapCallBack callBack) {
        if (callBack == null) {
            throw new NullPointerException("mapCallBack");
        }
        this.mapCallBack = callBack;
    }


    /**
     * 初始化map的一些参数设置
     */
    @AfterPermissionGranted(100)
    private void initMapLocation() {
        String[] params = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        if (PermissionUtils.hasPermissions(activity, params)) {
            //初始化声明AMapLocationClient类对象
            mLocationClient = new AMapLocationClient(activity);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            // Battery-saving mode, no cached fix and once-only mode ask for one fresh result per
            // start.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationOption.setLocationCacheEnable(false);
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    activity,
                    activity.getString(R.string.input_permission),
                    100,
                    params);
        }
    }

    public void startMapLocation() {
        // When permissions were missing at construction the client is null, so starting does
        // nothing and no callback fires.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        Log.e("map_location", "_start");
        }
    }


    public interface MapCallBack {
        void onNext(AMapLocation aMapLocation);

        void onError(String info);

    }
}
