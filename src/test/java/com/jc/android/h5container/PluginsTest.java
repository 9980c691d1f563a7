/*
 * Drives the H5 container's native plugins in Robolectric through the Page helper. Each test
 * builds an H5Fragment with one plugin flag and then acts as the page or the user. It checks the
 * intents, permission requests, javascript: callbacks or uploads the app produces in response.
 * Bridge answers are read through Page.call, which depends on the Page.Scripts shadow installed
 * for the whole class. The last two tests bypass the bridge: one calls the upload repository
 * directly, the other calls the web chrome client's file chooser.
 */
package com.jc.android.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.jc.android.Host;
import com.jc.android.h5container.data.entity.Attach4M;
import com.jc.android.h5container.domain.interactor.repository.H5RepositoryImpl;
import com.jc.android.h5container.presentation.fragment.H5Fragment;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.h5container.presentation.plugin.LocationPlugin;
import com.jc.android.h5container.presentation.plugin.PluginPerformer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

/**
 * The Page.Scripts shadow is what lets Page.call see answers: without it no evaluated script is
 * recorded, so every call returns null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class PluginsTest {

    /**
     * Every page opens at this address; the upload URL matched in the audio test uses the same
     * host and port.
     */
    private static final String INDEX = "http://127.0.0.1:9380/ztapp/index.html";

    @Rule
    public final Host host = new Host();

    @Test
    public void callPhoneOpensTheDialerWithTheNumber() throws Exception {
        // Granted before the page is built, so the dial intent checked below is the next started
        // activity and no permission request comes first.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Page page = Page.of(INDEX, H5PluginSetting.CALLPHONE);
        // Replays onPageStarted and onPageFinished for the last loaded URL, so the page counts as
        // loaded before any bridge message is sent.
        page.finishLoading();

        // Page.call sends a callPhone message with callbackId cb_1 and returns the responseData of
        // the evaluated answer whose responseId is cb_1; this exact text is the handler's reply.
        assertEquals("callPhone exe, response data from Java", page.call("callPhone", "10086"));

        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return the next started activity instead.
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void aRecordingIsConvertedUploadedAndHandedToThePage() throws Exception {
        // Both permissions are granted before the page exists, so the bridge call leads straight
        // to the recorder screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Page page = Page.of(INDEX, H5PluginSetting.AUDIO);
        page.finishLoading();

        assertEquals("audioRecord exe, response data from Java", page.call("audioRecord", ""));
        // The plugin starts the recorder for a result; the request code checked next is the same
        // one fed back to the fragment below.
        ShadowActivity.IntentForResult recorder = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(AudioRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        assertEquals(49375, recorder.requestCode);
        // The recorder is built from the exact intent the plugin started, so it sees the extras
        // the plugin set.
        AudioRecorderActivity recording = Robolectric.buildActivity(AudioRecorderActivity.class, recorder.intent).setup().get();
        // Clicking the button at index 1 of those Host.find returns ends the recording, and the
        // recorder sets RESULT_OK, as the next line checks.
        Host.find(recording.getWindow().getDecorView(), Button.class, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recording).getResultCode());

        // The result goes to the fragment with the same request code and a null data intent;
        // conversion and upload then run before the page is answered.
        page.fragment.onActivityResult(49375, Activity.RESULT_OK, null);
        // The page is answered by loading a javascript: URL, not through evaluateJavascript, so
        // the last loaded URL is polled rather than Page.Scripts.
        Host.await(() -> shadowOf(page.view).getLastLoadedUrl().startsWith("javascript:audioRecordCallbackForTS"));

        String callback = shadowOf(page.view).getLastLoadedUrl();
        // The callback takes two quoted arguments: the uploaded file's URL under
        // /upload/<digits>/tmp_audio.mp3 and a string of digits. Dots and parentheses are escaped
        // so they match literally.
        assertTrue(callback, callback.matches("javascript:audioRecordCallbackForTS\\('http://127\\.0\\.0\\.1:9380/upload/\\d+/tmp_audio\\.mp3','\\d+'\\)"));
    }

    @Test
    public void theUnlicensedHandwritingPadGivesNoSignature() throws Exception {
        // Neither permissions nor finishLoading are needed; the iAppRevision interface is already
        // registered once Page.of returns, as the next assertion shows.
        Page page = Page.of(INDEX, H5PluginSetting.HANDWRITTING);
        Object revision = shadowOf(page.view).getJavascriptInterface("iAppRevision");
        assertNotNull(revision);

        // The interface method is invoked by reflection, as page script would call it, with the
        // arguments 300, 100 and "sign".
        revision.getClass().getMethod("doRevision", int.class, int.class, String.class).invoke(revision, 300, 100, "sign");
        Host.idle();
        // The pad is the latest AlertDialog; pressing its positive button with nothing drawn, then
        // idling, lets the plugin report the empty result.
        AlertDialog pad = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        pad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        // The toast the plugin shows when it receives no signature data.
        assertEquals("没有获取到签批数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAssistedLocationStartsWithThePluginOnceItsPermissionsAreHeld() throws Exception {
        Page page = Page.of(INDEX, H5PluginSetting.GPS);
        // With no location permissions held, building the page alone makes the plugin request them
        // with request code 17.
        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        assertEquals(17, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so the result reports
        // every requested permission as granted.
        page.activity.onRequestPermissionsResult(17, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // mPluginPerformer is private in H5Fragment, so reflection is the only way to reach the
        // LocationPlugin registered under TAG_GPS.
        Field performer = H5Fragment.class.getDeclaredField("mPluginPerformer");
        performer.setAccessible(true);
        // A non-null mLocationClient shows the location client was created once the grant arrived.
        assertNotNull(((LocationPlugin) ((PluginPerformer) performer.get(page.fragment)).check(H5PluginSetting.TAG_GPS)).mLocationClient);
        // Both fragments are removed once they have been checked, so neither stays attached after
        // the test.
        page.activity.getSupportFragmentManager().beginTransaction().remove(page.fragment).commitNow();
        Page granted = Page.of(INDEX, H5PluginSetting.GPS);
        // The application now holds the permissions, so a fresh page requests none.
        assertEquals(null, shadowOf(granted.activity).getLastRequestedPermission());
        granted.activity.getSupportFragmentManager().beginTransaction().remove(granted.fragment).commitNow();
    }

    @Test
    public void anAttachmentReadFromAStreamInPartsIsUploadedWhole() throws Exception {
        // The stream yields 4 bytes and then 5; a single read on a SequenceInputStream returns
        // only the current part, so the upload must keep reading to send all 9.
        SequenceInputStream audio = new SequenceInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4}),
                new ByteArrayInputStream(new byte[]{5, 6, 7, 8, 9}));

        // toBlocking().single() waits on the test thread for the upload's one result.
        Attach4M answer = new H5RepositoryImpl(org.robolectric.RuntimeEnvironment.getApplication())
                .uploadFile(audio, "tmp_audio.mp3").toBlocking().single();

        // The returned URL is fetched back and its length compared with the 4 + 5 bytes sent.
        try (InputStream uploaded = new URL(answer.getUrl()).openStream()) {
            assertEquals(9, uploaded.readAllBytes().length);
        }
    }

    @Test
    public void theFileChooserOpensAPickerAndHandsTheChosenFileToThePage() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        List<Uri[]> chosen = new ArrayList<>();
        // The chooser is reached through the web view's chrome client rather than a bridge
        // message; chosen::add serves as the ValueCallback, and the FileChooserParams are null.
        shadowOf(page.view).getWebChromeClient().onShowFileChooser(page.view, chosen::add, null);

        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Request code 21 is what the fragment must receive again in onActivityResult below.
        assertEquals(21, picker.requestCode);

        Uri file = Uri.parse("content://files/photo.png");
        // The picked file comes back as the result intent's data, and the fragment hands it to the
        // callback as a one-element array.
        page.fragment.onActivityResult(21, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, chosen.size());
        assertEquals(file, chosen.get(0)[0]);
    }
}
