// Stand-in for the Weibo SDK 4.x (sharing through the Weibo service): the text part of a message.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String actionUrl;
    public String description;
    public String text;
}
