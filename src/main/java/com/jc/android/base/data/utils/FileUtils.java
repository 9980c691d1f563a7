/*
 * Fixed paths under a jiacheng folder at the root of external storage, for fonts and for a uuid
 * file.
 */
package com.jc.android.base.data.utils;

import android.os.Environment;

public class FileUtils {

    /**
     * Resolved once when the class loads, so all four paths reflect the external storage directory
     * at that moment.
     */
    static final public String PATH_JIACHENG = Environment.getExternalStorageDirectory() + "/jiacheng";
    static public final String PATH_FONTS_DIR = PATH_JIACHENG + "/fonts";
    static public final String PATH_UUID_DIR = PATH_JIACHENG + "/uuid";
    static public final String PATH_UUID_FILE = PATH_UUID_DIR + "/uuid.txt";

}
