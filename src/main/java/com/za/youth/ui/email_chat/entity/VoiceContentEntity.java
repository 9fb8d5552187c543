/*
 * Describes a voice mail by its duration, size in bytes and remote URL.
 */
package com.za.youth.ui.email_chat.entity;

public class VoiceContentEntity {

    public int voiceLength;// 语音时长
    public long voiceSize;//语音大小（字节）
    public String voicePath;//语音url
}
