/*
 * Lists installed packages and converts coordinates between two map coordinate systems. It also
 * opens a destination in one of three map apps, identified by package name, through ACTION_VIEW
 * intents with app-specific URI schemes. popSelectWindow ties these together: getAvailableMapList
 * checks which of the three packages are installed, the dialog shows their names, and the chosen
 * name selects the matching jump method. The display names double as dispatch keys, so they must
 * match between getAvailableMapList and the dialog handler.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.lookforher_h5.main.presentation.model.MapBean;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Returns each package name the package manager reports as installed, in its order, or an
     * empty list if it returns null.
     */
    public static List<String> getApkList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {

            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);

            }
        }
        return packageNames;
    }

    /*
        转换坐标：修正百度坐标
    */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Subtracts a fixed offset from the input, then applies small sine and cosine corrections
        // to radius and angle. Worked case: bd_lat 0.006 and bd_lon 0.0065 give x = y = 0, so z =
        // 0 and the result is [0, 0]. The result array puts latitude first.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta);
        double tempLat = z * Math.sin(theta);
        return new double[]{tempLat, tempLon};
    }

    public static double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // Works in the reverse direction: the corrections are added and the offset is added
        // afterwards. Input (0, 0) gives z = 0 and returns [0.006, 0.0065], which undoes the
        // bdToGaoDe example.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new double[]{tempLat, tempLon};
    }


    /**
     * 跳转百度地图
     */
    public static void jumpBaiDuMap(Context context, double latitude,double longitude, String address) {
        // The coordinates go into the URI unchanged, while the other two jump methods convert them
        // first.
        Intent naviIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?src=com.jc.android.lookforher_h5&location="+latitude+","+longitude));
        // setPackage pins the intent to that one app, so startActivity throws
        // ActivityNotFoundException when it is not installed. popSelectWindow offers only
        // installed apps.
        naviIntent.setPackage("com.baidu.BaiduMap");
        context.startActivity(naviIntent);
    }

    /**
     * 打开高德地图
     */
    public static void jumpGaoDeMap(Context context, double latitude,double longitude, String address) {
        // The coordinates pass through GPSConverterUtils.bd09_To_Gcj02 before use. The address is
        // URI-encoded because it may contain spaces or non-ASCII text.
        GPSConverterUtils.GPS gps = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
        Intent naviIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=com.jc.android.lookforher_h5"+ "&sname=我的位置" +
                        "&dlat=" + gps.getLat() + "&dlon=" + gps.getLon() + "&dname=" + Uri.encode(address) + "&dev=0&t=0"));
        naviIntent.setPackage("com.autonavi.minimap");
        context.startActivity(naviIntent);
    }

    /**
     * 打开腾讯地图
     */
    public static void jumpTengXunMap(Context context, double latitude,double longitude, String address) {
        // Uses the same conversion and encoding as jumpGaoDeMap, and puts the destination in
        // tocoord as latitude,longitude.
        GPSConverterUtils.GPS gps = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
        Intent naviIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&to=" + Uri.encode(address) +
                        "&tocoord=" + gps.getLat() + "," + gps.getLon() + "&policy=0&referer=com.jc.android.lookforher_h5"));
        naviIntent.setPackage("com.tencent.map");
        context.startActivity(naviIntent);
    }

    /**
     * 判断指定包名的App是否存在
     *
     * @param context     应用上下文
     * @param packageName app包名
     * @return App是否已安装
     */
    public static boolean isAvailable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Builds the full installed-package list on every call, so getAvailableMapList scans it
        // three times.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }


    /**
     * 获取可用的地图App
     */
    public static List<MapBean> getAvailableMapList(Context context) {
        List<MapBean> mapBeans = new ArrayList<>();
        if (MapUtils.isAvailable(context, "com.baidu.BaiduMap")) {

            mapBeans.add(new MapBean("com.baidu.BaiduMap","百度地图"));
        }
        if (MapUtils.isAvailable(context, "com.autonavi.minimap")) {
            mapBeans.add(new MapBean("com.autonavi.minimap","高德地图"));
        }
        if (MapUtils.isAvailable(context, "com.tencent.map")) {
            mapBeans.add(new MapBean("com.tencent.map","腾讯地图"));
        }
        // When no app is installed this returns null instead of an empty list, and popSelectWindow
        // relies on that null check.
        if(mapBeans.size() <= 0){
            mapBeans = null;
        }
        return mapBeans;
    }


    /**
     * 弹出选项
     */
    public static void popSelectWindow(Activity activity,double latitude,double longitude,String address) {

        final List<MapBean> mapList = getAvailableMapList(activity);

        if(mapList == null){
            ToastUtils.show("尚未安装地图应用");
        }else {

            final String[] mapArray = new String[mapList.size()];
            for (int i = 0; i < mapList.size(); i++) {
                mapArray[i] = mapList.get(i).getMapName();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog index points into mapArray, which follows mapList order. The names
            // compared below must match those set in getAvailableMapList.
            builder.setTitle("请选择应用").setItems(mapArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes before anything launches, so the list is gone whichever
                    // branch runs.
                    dialog.dismiss();
                    // 判断数据是否为空
                    if (TextUtils.isEmpty(latitude+"")
                            || TextUtils.isEmpty(longitude+"")
                            || TextUtils.isEmpty(address+"")) {
                        ToastUtils.show("数据有误,请重试！");
                    } else {
                        // which is the tapped row. If only com.autonavi.minimap and
                        // com.tencent.map are installed, mapArray holds two names, and which 0
                        // picks 高德地图 and reaches jumpGaoDeMap.
                        String mapName = mapArray[which];
                        if("百度地图".equals(mapName)){
                            jumpBaiDuMap(activity,latitude,longitude,address);
                        }else if("高德地图".equals(mapName)){
                            jumpGaoDeMap(activity,latitude,longitude,address);
                        }else if("腾讯地图".equals(mapName)){
                            jumpTengXunMap(activity,latitude,longitude,address);
                        }
                    }
                }
            });

            // The dialog is created and shown only when at least one map app was found.
            builder.create().show();
        }

    }

}
