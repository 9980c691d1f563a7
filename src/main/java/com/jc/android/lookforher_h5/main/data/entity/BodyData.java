package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** What the page asks to share: its url, title and description. */
@Data
public class BodyData {
    private String url;
    private String title;
    private String des;
}
