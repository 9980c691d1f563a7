/*
 * Drives ConfigActivity's form, in which the first EditText holds the business server address.
 * Saving through the save menu item stores a valid address in LocalConfig, shows the success toast
 * and finishes the screen. An empty address and an ftp address each get their own error toast, and
 * the screen stays open. A scan result fills the field with the part before the comma.
 */
package com.jc.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.jc.android.Host;
import com.jc.android.base.R;
import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.presentation.App;
import com.jc.android.config.presentation.view.activity.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a freshly built
     * activity.
     */
    private final ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
    /**
     * Index 0 picks the first EditText in a depth-first walk of the window's views.
     */
    private final EditText address = Host.find(activity.getWindow().getDecorView(), EditText.class, 0);

    @Test
    public void showsTheStoredServerAndSavesAValidOne() {
        assertEquals("http://127.0.0.1:9380/app/", address.getText().toString());

        address.setText("http://config.example:9380/app/");
        // Pending main-looper work runs before the save click reads the field.
        Host.idle();
        shadowOf(activity).clickMenuItem(R.id.save);

        assertEquals(activity.getString(R.string.config_success), ShadowToast.getTextOfLatestToast());
        assertEquals("http://config.example:9380/app/", LocalConfig.getConfig(App.context()).getBusinessServer());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyOrMalformedAddress() {
        address.setText("");
        Host.idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        // The empty address is checked first. The ftp address below must then give a different
        // message.
        assertEquals(activity.getString(R.string.config_required_businessServer), ShadowToast.getTextOfLatestToast());

        address.setText("ftp://config.example/app");
        Host.idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals(activity.getString(R.string.config_error_format_businessServer), ShadowToast.getTextOfLatestToast());
        // After both refusals the screen must still be open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aScannedAddressFillsTheField() {
        activity.findViewById(R.id.scanning).performClick();
        // The scan button only starts the ZXing scan action. The result is fed back by calling
        // onActivityResult directly with IntentIntegrator's request code.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).getNextStartedActivity().getAction());

        // SCAN_RESULT is the extra IntentIntegrator reads, and the text after the comma must not
        // reach the field.
        Intent scan = new Intent().putExtra("SCAN_RESULT", "http://scan.example:9380/app/,other");
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);

        assertEquals("http://scan.example:9380/app/", address.getText().toString());
    }
}
