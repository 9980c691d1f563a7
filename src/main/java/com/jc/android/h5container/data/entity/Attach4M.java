package com.jc.android.h5container.data.entity;

import lombok.Data;

/**
 * An attachment stored by the business server.
 */
@Data
public class Attach4M {
    private String id;
    private String url;
    private String name;
}
