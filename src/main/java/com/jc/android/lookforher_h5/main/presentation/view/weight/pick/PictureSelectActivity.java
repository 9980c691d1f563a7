/*
 * Activity with no UI that opens the system image picker on first creation. When the picker
 * answers, onActivityResult decodes the chosen image, crops and scales it if the CROP extra is
 * set, and writes it as a JPEG at quality 90 into the cache dir. It then returns the file path
 * under IMAGE_PATH with RESULT_OK. A cancel, missing data or any exception leaves RESULT_CANCELED,
 * and the activity finishes after the picker answers in every case.
 */
package com.jc.android.lookforher_h5.main.presentation.view.weight.pick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Opens the system's image picker, then keeps the chosen image (cut to the asked aspect and size
 * when cropping) as a local file and answers with its path.
 */
public class PictureSelectActivity extends Activity {

    public static final String IMAGE_PATH = "image_Path";
    static final String CROP = "crop";
    static final String CROP_WIDTH = "cropWidth";
    static final String CROP_HEIGHT = "cropHeight";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on a fresh start. After a recreation it is already open, and its
        // result still arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set first so every path that does not reach the success branch answers canceled.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (getIntent().getBooleanExtra(CROP, false)) {
                    bitmap = crop(bitmap);
                }
                // The timestamp in the name gives each pick its own file in the cache dir.
                File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, file.getPath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private Bitmap crop(Bitmap bitmap) {
        // Aspect values below 1 are raised to 1, which also prevents division by zero below.
        int aspectX = Math.max(1, getIntent().getIntExtra(ASPECT_X, 1));
        int aspectY = Math.max(1, getIntent().getIntExtra(ASPECT_Y, 1));
        int width = bitmap.getWidth();
        // Picks the widest centered region with the requested ratio. For example, a 1000x800 image
        // with aspect 1:1 gives height 1000, which is too tall, so the region becomes 800x800 cut
        // from x=100, y=0.
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        // The cut is then scaled to cropWidth by cropHeight; if those extras are absent, the cut
        // size is kept.
        return Bitmap.createScaledBitmap(cut, getIntent().getIntExtra(CROP_WIDTH, width), getIntent().getIntExtra(CROP_HEIGHT, height), true);
    }
}
