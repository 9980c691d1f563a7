// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.api;

/** A share's text. */
public class TextObject {
    public String text;
    public String title;
    public String description;
    public String actionUrl;
}
