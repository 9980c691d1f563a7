package com.jc.android.h5container.presentation.utils;

import android.net.Uri;

import java.io.File;

/**
 * Files of the H5 container.
 */
public class FileUtils {

    /** The file's uri; its last segment is the file's name. */
    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
