/*
 * Checks under Robolectric that the application class named by the manifest starts fully: it is
 * App's singleton, Fresco, ARouter and ACRA are initialised, ACRA posts crashes to the server's
 * crash path, and the business server address is saved as a Config in preferences.
 */
package com.jc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.presentation.App;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestWithItsLibrariesAndServerAddress() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance());
        assertTrue(Fresco.hasBeenInitialized());
        // ARouter's built-in autowired service path yields a service only after ARouter has been
        // initialised.
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());
        assertTrue(ACRA.isInitialised());
        assertEquals("http://127.0.0.1:9380/app/gateway/api/crash", ACRA.getConfig().formUri());

        // The Config is stored with the package name as the preference file and the class name as
        // the key.
        Config saved = PrefrenceTool.getObjectValue(app.getPackageName(), Config.class.getName(), Config.class, app);
        assertEquals("http://127.0.0.1:9380/app/", saved.getBusinessServer());
    }
}
