/*
 * Shows a QR code image for recommending the app to friends. After the usual back button and title
 * setup, it loads the image from a fixed path on the H5 server named in the local config.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;

public class RecommendToFriends extends BaseActivity {
    private String baseH5Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_to_friends);
        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView rightBtn = findViewById(R.id.right);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText("推荐[找她]给好友");
        SimpleDraweeView erCodeIv = findViewById(R.id.qr_code_iv);

        baseH5Url = LocalConfigUtils.getConfig().getH5Server();
        // The fixed path starts with "/", so the configured H5 server address is joined without
        // adding a separator; the image view then loads the resulting URI.
        erCodeIv.setImageURI(Uri.parse(baseH5Url + "/ztapp/ztappnew.png"));
    }
}
