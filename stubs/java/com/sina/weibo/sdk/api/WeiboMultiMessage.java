// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.api;

/** What a Weibo share carries. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
