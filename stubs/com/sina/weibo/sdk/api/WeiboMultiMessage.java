// Stand-in for the Weibo SDK 4.x (sharing through the Weibo service): the message to share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
