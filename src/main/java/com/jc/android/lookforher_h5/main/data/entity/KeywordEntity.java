package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A hot search word. */
@Data
public class KeywordEntity {
    private String keyword;
}
