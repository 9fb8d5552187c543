/*
 * Stand-in for Getui's command result (com.igexin.sdk.message.GTCmdMessage): which command (action)
 * a result is for.
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
