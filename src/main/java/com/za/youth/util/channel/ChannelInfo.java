package com.za.youth.util.channel;

/**
 * The channel written into the APK's signing block.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
