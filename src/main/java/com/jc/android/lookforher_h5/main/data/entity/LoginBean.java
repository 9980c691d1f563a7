package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A user as login and userInfo answer it, and as the app keeps it. */
@Data
public class LoginBean {
    private String userId;
    private String loginName;
    private String displayName;
    private String photo;
    private String sign;
    private String sex;
}
