/*
 * Stand-in for Getui's notification message (com.igexin.sdk.message.GTNotificationMessage).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String content;

    public GTNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
