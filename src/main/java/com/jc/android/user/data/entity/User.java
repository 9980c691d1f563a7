package com.jc.android.user.data.entity;

import lombok.Data;

/**
 * The logged-in user as the business server answers it.
 */
@Data
public class User {
    private String userId;
    private String loginName;
    private String displayName;
    private String photo;
    private String sign;
    private String sex;
}
