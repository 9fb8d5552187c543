/*
 * Stand-in for Umeng push's message (com.umeng.message.entity.UMessage), which no registry here
 * serves: the custom payload that the app's handlers read.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
