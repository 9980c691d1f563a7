/*
 * Edits and saves two server addresses, a business server and an H5 server, which are loaded into
 * two text fields when the screen opens. If a stored value is empty, a built-in default is shown
 * in its place. Either field can also be filled by scanning a code with ZXing's IntentIntegrator;
 * clickNum records which scan button was pressed, so onActivityResult knows which field gets the
 * result. Saving checks both fields in order, then writes a new MyConfig through LocalConfigUtils
 * and closes the current activity.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.MyConfig;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;

import java.util.regex.Pattern;

public class SettingActivity extends BaseActivity  {

    private EditText businessEt;
    private EditText h5Et;

    /**
     * -1 means no scan is pending, 1 sends the result to the business field, and 2 sends it to the
     * H5 field; it goes back to -1 after every activity result.
     */
    private int clickNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        // This must run after init, because it writes into businessEt and h5Et, which init looks
        // up.
        loadConfigCommand();
    }

    private void init() {
        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView right = findViewById(R.id.right);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleName.setText("服务地址配置");
        right.setText("保存");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConfigCommand();
            }
        });
        businessEt = findViewById(R.id.business_edit_text);
        h5Et = findViewById(R.id.h5_edit_text);

        ImageView scanning01ImageView = findViewById(R.id.scanning01);
        ImageView scanning02ImageView = findViewById(R.id.scanning02);
        scanning01ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the scan starts, because the result arrives later in
                // onActivityResult, which reads this value to pick the field.
                clickNum = 1;
                IntentIntegrator intentIntegrator = new IntentIntegrator(SettingActivity.this);
                intentIntegrator.initiateScan();
            }
        });
        scanning02ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNum = 2;
                IntentIntegrator intentIntegrator = new IntentIntegrator(SettingActivity.this);
                intentIntegrator.initiateScan();
            }
        });
    }

    /**
     * 保存配置信息
     */
    public void saveConfigCommand(){
        // Pattern.matches needs the whole input to match, and the pattern ends with a literal "/",
        // so an address whose path ends in "/app/" passes while the same address ending in "/app"
        // fails.
        String regex =
                "https?://"+
                "([1-9](\\d{1,2})?\\.(0|([1-9](\\d{1,2})?))\\.(0|([1-9](\\d{1,2})?))\\.(0|([1-9](\\d{1,2})?)))?"
                        +"((w{3}\\.)?\\w+\\.\\w+(\\.[a-zA-Z]+)*)?"
                        +"(:\\d{1,5})?"
                        +"(/\\w*)*(\\??(.+=.*)?(&.+=.*)?)?/";
        String businessServer = businessEt.getText().toString();
        String h5Server = h5Et.getText().toString();
        //非空验证
        if( businessServer == null || "".equals(businessServer.trim())){
            Toast.makeText(App.context().getCurrentActivity(), App.context().getString(R.string.config_required_businessServer), Toast.LENGTH_SHORT).show();
            return;
        }else if (!Pattern.matches(regex, businessServer)) {
            Toast.makeText(App.context().getCurrentActivity(), App.context().getString(R.string.config_error_format_businessServer), Toast.LENGTH_SHORT).show();
            return;
        }else if (h5Server == null || "".equals(h5Server.trim())) {
            Toast.makeText(App.context().getCurrentActivity(), "必须输入H5地址", Toast.LENGTH_SHORT).show();
            return;
        }else if (!Patterns.WEB_URL.matcher(h5Server).matches()) {
            Toast.makeText(App.context().getCurrentActivity(), "H5地址格式错误", Toast.LENGTH_SHORT).show();
            return;
        }else{
            // Reached only when all four checks pass; a fresh MyConfig holding just these two
            // values is saved.
            MyConfig rstConfig = new MyConfig();
            rstConfig.setBusinessServer(businessServer);
            rstConfig.setH5Server(h5Server);
            LocalConfigUtils.saveConfig(rstConfig);

            Toast.makeText(App.context().getCurrentActivity(), App.context().getString(R.string.config_success), Toast.LENGTH_SHORT).show();
            App.context().getCurrentActivity().finish();
        }
    }

    /**
     * 加载配置信息
     */
    public void loadConfigCommand() {
        MyConfig config = LocalConfigUtils.getConfig();
        //默认值从这里配置
        if( config.getBusinessServer() == null || config.getBusinessServer().trim().equals("") ) {
            config.setBusinessServer("http://203.0.113.10:9880/app/");
        }
        if( config.getH5Server() == null || config.getH5Server().trim().equals("") ) {
            config.setH5Server("http://203.0.113.11:7080");
        }
        businessEt.setText(config.getBusinessServer());
        h5Et.setText(config.getH5Server());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ZXing returns null for results that did not come from its scan request; those results go
        // to super instead.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents means the user cancelled the scan, so neither field changes.
            if(scanResult.getContents() == null){
                //取消扫描
                clickNum = -1;
                Toast.makeText(this,"取消",Toast.LENGTH_LONG).show();
            } else {
                String contents = scanResult.getContents();
                // Only the text before the first comma is used; for example, "a,b" puts "a" into
                // the field, and text with no comma is used whole.
                String[] handleStr = contents.split(",");
                Toast.makeText(this,"获取地址成功",Toast.LENGTH_SHORT).show();
                // When clickNum is neither 1 nor 2, the success toast still shows but no field
                // changes.
                if (clickNum == 1) {
                    businessEt.setText(handleStr[0]);
                } else
                if (clickNum == 2) {
                    h5Et.setText(handleStr[0]);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs on every path, including the cancel branch that already set it, so a later result
        // never reaches a stale field.
        clickNum = -1;
    }
}
