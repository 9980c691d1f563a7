package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A type of the maintain list: its code is sent as types, its value is the tab text. */
@Data
public class TypeEntity {
    private String code;
    private String value;
}
