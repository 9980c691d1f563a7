package com.jc.android.update.data.entity;

import lombok.Data;

/**
 * The newest version that the server offers.
 */
@Data
public class Version {
    private String fileName;
    private long versionCode;
    private String versionName;
}
