package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** One row of the maintain list. */
@Data
public class DataEntity {
    private String id;
    private String title;
}
