// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Helpers. */
public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
