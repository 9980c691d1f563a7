/*
 * Walks the profile screen of a logged-in user in a single test. It waits for the phone number to
 * load, then returns a photo through PictureSelectActivity's result and waits for the upload
 * toast. It picks the second sex option from a dialog and checks both the label and the server's
 * userInfo. It then checks that the nickname and mark rows open ModifyInfoActivity with types 1
 * and 2. Finally it calls UploadImage directly with a stream that arrives in two parts and fetches
 * the upload back to check that every byte arrived.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.UploadImage;
import com.jc.android.lookforher_h5.main.presentation.model.FileAttach4M;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyInfoActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.UserInfoActivity;
import com.jc.android.lookforher_h5.main.presentation.view.weight.pick.PictureSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theProfileLoadsUploadsAPhotoSetsTheSexAndOpensTheEdits() throws Exception {
        AccountsTest.loggedIn(host, "13900000041", "secret");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView phone = profile.findViewById(R.id.phone_tv);
        // The phone label fills in only after the user info arrives, so the test waits for it
        // before clicking anything.
        Host.await(() -> "13900000041".equals(phone.getText().toString()));

        profile.findViewById(R.id.photo_layout).performClick();
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), picker.getComponent().getClassName());
        // A real 8x8 PNG is written to the cache directory before the result is delivered, so the
        // upload has a file to read.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker answers with the file's path under the image_Path extra.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image_Path", photo.getPath()));
        Host.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login's photo now holds the uploaded file's URL under
        // /upload/<digits>/photo.png.
        assertTrue(LoginUtils.getLoginInfo(App.context()).getPhoto().matches("http://127\\.0\\.0\\.1:9380/upload/\\d+/photo\\.png"));

        profile.findViewById(R.id.sex_layout).performClick();
        // select_second is the dialog's second option; it shows as 女 on the screen and is stored
        // on the server as sex_2.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_second).performClick();
        TextView sex = profile.findViewById(R.id.sex_tv);
        Host.await(() -> "女".equals(sex.getText().toString()));
        assertTrue(host.get("gateway/api/v1/userInfo?id=" + LoginUtils.getLoginInfo(App.context()).getUserId()).contains("\"sex\":\"sex_2\""));

        profile.findViewById(R.id.nickname_layout).performClick();
        // Each getNextStartedActivity call consumes one intent, so the mark row's intent below is
        // the next one read.
        Intent nickname = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyInfoActivity.class.getName(), nickname.getComponent().getClassName());
        assertEquals(1, nickname.getIntExtra("type", 0));
        profile.findViewById(R.id.mark_layout).performClick();
        assertEquals(2, shadowOf(profile).getNextStartedActivity().getIntExtra("type", 0));

        // UploadImage receives the user id in its parameter map along with the stream and the file
        // name.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", LoginUtils.getLoginInfo(App.context()).getUserId());
        // The photo arrives as 4 bytes and then 5 from separate streams; an upload that stopped
        // after the first read would send only 4.
        SequenceInputStream photoInParts = new SequenceInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4}),
                new ByteArrayInputStream(new byte[]{5, 6, 7, 8, 9}));
        FileAttach4M answer = new UploadImage(App.context()).uploadFile(photoInParts, "photo.png", params).toBlocking().single();

        try (InputStream uploaded = new URL(answer.getFileUrl()).openStream()) {
            assertEquals(9, uploaded.readAllBytes().length);
        }
    }
}
