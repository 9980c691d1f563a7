/*
 * Checks that the agreement link on the registration screen starts MainWebViewActivity with the
 * bundled asset URL, and that the asset exists and begins with '<'. The test has no Host rule, and
 * the intent is read from the application context's shadow rather than the activity's.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** ARouter keeps the context of its first start, so each test that navigates through it runs alone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAgreementTest {

    @Test
    public void theAgreementLinkOpensTheAgreementThatShipsWithTheApp() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.userProtocolBtn).performClick();

        // The start lands on App.context(), not on the register activity, so that is the shadow
        // queried.
        Intent page = shadowOf(App.context()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/web/user_agreement.html", page.getStringExtra("indexUri"));
        try (InputStream agreement = register.getAssets().open("web/user_agreement.html")) {
            // Reading '<' as the first byte shows the asset is present and starts like HTML.
            assertEquals('<', agreement.read());
        }
    }
}
