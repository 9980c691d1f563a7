package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** The page's wish for the native title bar and bottom menu. */
@Data
public class MenuBody {
    private String titleName;
    private boolean titleBack;
    private boolean bottomMenu;
}
