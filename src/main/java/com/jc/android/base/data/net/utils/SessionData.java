/*
 * Process-wide static holder for a session id, which SessionInterceptor sends as a Cookie header
 * while it is non-null.
 */
package com.jc.android.base.data.net.utils;

public class SessionData {

    private static String sessionId = null;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        SessionData.sessionId = sessionId;
    }
}
