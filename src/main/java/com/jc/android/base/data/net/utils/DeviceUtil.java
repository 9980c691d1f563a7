/*
 * Returns a device id, which is the first line of a UUID file when that file exists and the line
 * is not blank, or else a new random UUID written to that file. Any IOException on the way falls
 * back to ANDROID_ID, and an empty ANDROID_ID ends in TelephonyManagerException.
 */
package com.jc.android.base.data.net.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.jc.android.base.data.exception.TelephonyManagerException;
import com.jc.android.base.data.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;
import java.util.UUID;

/**
 * The device id sent with every request: a UUID kept in {@link FileUtils#PATH_UUID_FILE}, so it
 * outlives a reinstall; the system's ANDROID_ID where that file can't be written.
 */
public class DeviceUtil {

    public static String getDeviceId(Context context) throws IOException {
        File file = new File(FileUtils.PATH_UUID_FILE);
        try {
            if (file.exists()) {
                Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8");
                // An empty file or a blank first line counts as no id, so a new id is made and
                // overwrites the file.
                String id = scanner.hasNextLine() ? scanner.nextLine().trim() : "";
                scanner.close();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
            String id = UUID.randomUUID().toString();
            // Creates the missing parent folders; if that fails, the stream below throws
            // FileNotFoundException, an IOException that the catch handles.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(id.getBytes("UTF-8"));
            out.close();
            return id;
        } catch (IOException e) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                throw new TelephonyManagerException("no device id", e);
            }
            return androidId;
        }
    }
}
