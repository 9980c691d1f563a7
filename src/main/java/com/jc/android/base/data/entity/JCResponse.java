/*
 * Typed server reply: status code, error text, signature, access token with timestamp and expiry,
 * and a body of type T.
 */
package com.jc.android.base.data.entity;

import lombok.Data;

@Data
public class JCResponse<T> {

    /**
     * 请求正常
     */
    public static final String RESPONSE_CODE_SUCCESS = "000000";

    private String code;
    private String errormsg;
    private String sign;
    private String access_token;
    private long timestamp;
    private long expire_in;
    private T body;
}
