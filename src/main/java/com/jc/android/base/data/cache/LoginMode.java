/*
 * Holds string constants naming two login modes, plus a private LOGIN_MODE key.
 */
package com.jc.android.base.data.cache;

public class LoginMode {

    public static final String CAS_LOGIN="CAS_LOGIN";
    public static final String SHIRO_LOGIN="SHIRO_LOGIN";
    private static final String LOGIN_MODE="LOGIN_MODE";

}
