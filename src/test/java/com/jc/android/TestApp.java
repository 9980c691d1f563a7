package com.jc.android;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.facebook.soloader.SoLoader;
import com.jc.android.base.presentation.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part under Robolectric, which a device does for the app: ARouter's route groups
 * (a device finds them by scanning the dex files) and SoLoader's test mode (no native library
 * folder here).
 */
public class TestApp extends App {

    private static final String[] ROUTE_ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lookforher_h5"};

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        for (String root : ROUTE_ROOTS) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            try {
                ((IRouteRoot) Class.forName(root).newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
                }
            } catch (ClassNotFoundException noRoutesYet) {
                // a module without routes has no root
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
