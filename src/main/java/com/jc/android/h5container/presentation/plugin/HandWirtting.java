/*
 * Shows a handwriting signature dialog from a revision library and returns the signature to the
 * page as a base64 PNG through a JavaScript call. The page reaches it either through process with
 * four value pairs, or through doRevision on a JavaScript object registered as iAppRevision, which
 * passes the field size and name to a Handler created in onCreate. When the dialog finishes, the
 * bitmap is scaled to the last field size, cropped, made transparent where pure white, shrunk to a
 * quarter per side, saved to a file and sent to the page's doRevisionResult. Field width, height
 * and name are shared state set only by that Handler.
 */
package com.jc.android.h5container.presentation.plugin;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.dialog.RevisionNormalDialog;
import com.almetix.iapprevision.iAppRevisionUtil;
import com.almetix.iapprevision_iwebrevision.iAppRevision_iWebRevision;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写插件
 **/

public class HandWirtting extends AbsPlugin {
    // 金格科技版权信息的meta-data键
    public static final String ALMETIX_COPYRIGHT = "almetix_copyright";
    public static final String PARAM_COPYRIGHT = "copyright";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_FIELDNAME = "fieldname";
    public static final String PARAM_SCALE = "scale";
    public static final String PARAM_BITMAP = "bitmap";

    private iAppRevision_iWebRevision appRevision;
    /**
     * Stays null when the package lookup fails, and is then passed on as null.
     */
    private String almetix_copyRight = null;
    /**
     * Set only by the handler from doRevision; while either side is 0, scaleBitmap keeps the
     * signature at its own size.
     */
    private int fieldWidth;
    private int fieldHeight;
    private String fieldName;
    /**
     * The only message code AlmetixWriteHandler handles.
     */
    private final int MSG_WHAT_OPEN_REVISION = 1;
    private AlmetixWriteHandler handler;

    @Override
    public void onCreate(WeWebviewContainer webViewContainer) {
        super.onCreate(webViewContainer);
        // 初始化iAppRevision实例
        initIAppRevisionInstance();

        // Created on the thread that runs onCreate, so doRevision messages are handled on that
        // thread's looper.
        handler = new AlmetixWriteHandler();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume(String plugin_tag, ValuePairs valuePairs) {

    }

    /**
     *插件处理函数
     */
    @Override
    public void process(String plugin_tag, ValuePairs valuePairs) {
        // Needs exactly four entries, and the scale must be a boxed Float; a Double or String
        // scale, or any other count, makes the call do nothing.
        if (null != valuePairs && valuePairs.size() == 4) {
            Object ocp = valuePairs.fetch(PARAM_COPYRIGHT);
            Object oun = valuePairs.fetch(PARAM_USERNAME);
            Object ofn = valuePairs.fetch(PARAM_FIELDNAME);
            Object osc = valuePairs.fetch(PARAM_SCALE);

            if (ocp instanceof String && oun instanceof String && ofn instanceof String && osc instanceof Float) {
                String cp = (String) ocp;
                String un = (String) oun;
                String fn = (String) ofn;
                float scale = (float) osc;

                // process does not touch fieldWidth or fieldHeight, so scaling uses whatever size
                // the last doRevision set, or none.
                showRevisionDialog(cp, un, fn, scale);
            }
        }
    }

    /**
     * 启动书写手写插件
     * *
     *
     * @param almetix_copyRight 金格科技分配的版权字符串
     */
    private void showRevisionDialog(String almetix_copyRight, String userName, String fieldName, float scale) {

        // The final argument is the input box's height divided by its width.
        RevisionNormalDialog revisionNormalDialog = new RevisionNormalDialog(activity, almetix_copyRight,
                userName, fieldName,
                scale                       //输入框的高宽比例
        );

        //利用手写插件弹出手写框
        revisionNormalDialog.showRevisionWindow();
        //用于获取手写的签批结果
        revisionNormalDialog.setOnFinishListener(new RevisionNormalDialog.OnFinishListener() {
            @Override
            public void setOnFinish(View view, Bitmap bt, String sign_signid) {
                // A null bitmap means no signature came back; the user only gets a toast and the
                // page is not called.
                if (null != bt) {

                    Log.e("******", "setOnFinish: before==size===" + bt.getByteCount() / 1024 + "*******height===" + bt.getHeight() + "******width=" + bt.getWidth());
                    Bitmap bitmap = scaleBitmap(bt);
                    Log.e("******", "setOnFinish: after==size===" + bitmap.getByteCount() / 1024 + "*******height===" + bitmap.getHeight() + "******width=" + bitmap.getWidth());

                    // fieldName here is this method's parameter, not the field, so the page gets
                    // back the name this dialog was opened with.
                    showImageToWebView(fieldName, bitmap);
                } else {
                    Toast.makeText(activity, "没有获取到签批数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 图片压缩
     *
     * @param bitmap
     * @return
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        //大小裁剪 适配手写窗口  保证宽高比
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        // The float cast avoids integer division: 300 / 600 in int arithmetic would give 0.
        float scaleW = fieldWidth / (float) bWidth;
        float scaleH = fieldHeight / (float) bHeight;

        // Takes the smaller ratio so the whole signature fits the field at its own aspect ratio.
        // For a 300×100 field and a 600×400 bitmap: 0.5 vs 0.25, so 0.25 gives 150×100. Before
        // any doRevision the field size is unknown, and the signature keeps its own size.
        float scale = (fieldWidth <= 0 || fieldHeight <= 0) ? 1f : (scaleW >= scaleH) ? scaleH : scaleW;

        // The order matters: scale first, then crop, so colour replacement and the quarter shrink
        // work on the smaller cropped image.
        Bitmap bm = iAppRevisionUtil.scaleBitmap(bitmap, scale);

        bm = iAppRevisionUtil.cutImage(bm, true);

        // The white background becomes transparent.
        bm = replaceBitmapColor(bm, Color.WHITE, Color.TRANSPARENT);

        // After this step each side is a quarter of its cropped size; for example 200×100 becomes
        // 50×25.
        bm = modifyQualityOfBmp(bm);

        // Written under the same name each time, so the file holds only the latest signature.
        saveBitmapForSdCard("handwritting", bm);

        return bm;
    }

    /**
     * 替换图片中的指定颜色
     */

    public static Bitmap replaceBitmapColor(Bitmap oldBitmap, int oldColor, int newColor) {
        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left unchanged. Only exact
        // matches are replaced: Color.WHITE is opaque white, so near-white edge pixels keep their
        // colour.
        Bitmap mBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
        //循环获得bitmap所有像素点
        int mBitmapWidth = mBitmap.getWidth();
        int mBitmapHeight = mBitmap.getHeight();

        // getPixel and setPixel run once per pixel, so the time grows with width × height.
        for (int i = 0; i < mBitmapHeight; i++) {
            for (int j = 0; j < mBitmapWidth; j++) {
                //获得Bitmap 图片中每一个点的color颜色值
                int color = mBitmap.getPixel(j, i);
                //与旧颜色相同则替换为新颜色
                if (color == oldColor) {
                    mBitmap.setPixel(j, i, newColor);
                }
            }
        }
        return mBitmap;
    }

    public void saveBitmapForSdCard(String bitName, Bitmap mBitmap) {
        // A failure of createNewFile is ignored; opening the stream below creates or truncates the
        // file anyway.
        File file = new File("/sdcard/" + bitName + ".png");
        try {
            file.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file cannot be opened, nothing is saved and the caller is not told.
        if (fOut == null) {
            return;
        }
        // PNG is lossless, so the quality value 10 does not change the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap modifyQualityOfBmp(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 10;
        bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        baos.toByteArray();

        // 缩放的比例
        Matrix matrix = new Matrix();
        // Both sides are scaled to one quarter with filtering, so the pixel count drops to one
        // sixteenth.
        matrix.setScale(0.25f, 0.25f);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 初始化iAppRevision金格科技手写控件实例
     */
    private void initIAppRevisionInstance() {
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the string stored in the application meta-data under the ALMETIX_COPYRIGHT
            // key.
            almetix_copyRight = appInfo.metaData.getString(ALMETIX_COPYRIGHT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 初始化iAppRevision
        if (appRevision == null) {
            appRevision = new iAppRevision_iWebRevision();
            appRevision.setCopyRight(activity, almetix_copyRight, "");
        }

        // 开放给iweb中使用的接口
        webViewContainer.addJavascriptInterface(new JavaScriptObject(), "iAppRevision");
    }

    /**
     * 供H5调用的手写接口
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public void doRevision(int view_width, int view_height, String fieldName) {
            // JavascriptInterface methods run on a background thread, so the size and name travel
            // in a Message and the dialog is opened by the handler on its own looper.
            Message msg = new Message();
            msg.arg1 = view_width;
            msg.arg2 = view_height;
            msg.obj = fieldName;
            msg.what = MSG_WHAT_OPEN_REVISION;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    class AlmetixWriteHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_WHAT_OPEN_REVISION:  //  打开金格签批手写框
                    // Stores the field state that scaleBitmap later reads, then passes height /
                    // width as the ratio: 300 wide and 100 high give 0.333. A width of 0 gives an
                    // infinite or NaN ratio.
                    fieldName = (String) msg.obj;
                    fieldWidth = msg.arg1;
                    fieldHeight = msg.arg2;
                    showRevisionDialog(almetix_copyRight, "", fieldName, (float) fieldHeight / fieldWidth);
                    break;
            }
        }
    }

    /**
     * 图片信息传回H5
     *
     * @param name
     * @param bt
     */
    private void showImageToWebView(String name, Bitmap bt) {
        //清除缓存
        webViewContainer.clearCache(true);
        // Calls the page's global doRevisionResult(dataUrl, width, height, name), each passed as a
        // single-quoted string.
        webViewContainer.loadUrl("javascript:doRevisionResult('data:image/png;base64," + iAppRevisionUtil.getBitmapString(bt)
                + "','" + bt.getWidth() + "','" + bt.getHeight() + "','" + escapeJsString(name) + "')");
    }

    /**
     * 将文本转为JS单引号字符串内容
     *
     * @param value
     * @return
     */
    private static String escapeJsString(String value) {
        // Gives the text null, so the page receives the string 'null' between the quotes.
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }
}
