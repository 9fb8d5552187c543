/*
 * Holds the settings a live session needs: the entry info, stream settings such as channel, keys,
 * role and profiles, and custom encoder values. Instances come only from create(), and the two
 * nested settings objects are built with each instance, so stream and encode start non-null.
 * toString writes the CDN, profile and encoder numbers one per line for logging.
 */
package com.za.youth.ui.live_video.live_views.model;

import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;

public class LiveConfig {

    public LiveEnterInfo startInfo;

    /**
     * 推流内容
     */
    public LiveConfig.StreamSetting stream = new LiveConfig.StreamSetting();

    /**
     * 自定义编码器配置
     */
    public EncodeSetting encode = new EncodeSetting();

    private LiveConfig() {

    }

    /**
     * This is the only way to get an instance, since the constructor is private.
     */
    public static LiveConfig create() {
        return new LiveConfig();
    }

    /**
     * Both nested classes are inner (non-static) with private constructors, so only LiveConfig
     * creates them, in its field initializers.
     */
    public class EncodeSetting {
        public int fps;
        public int bitrate;
        public int width;
        public int height;

        private EncodeSetting() {
        }
    }

    public class StreamSetting {

        public String cdnServer;

        public String memberId;
        public String channel;

        public String chatRoomId;
        public String appId;

        public String channelKey;

        /**
         * Passed to the engine as the last argument of every configure call in LiveStreamView.
         */
        public String channelPermissionKey;
        public int cdnFps;
        public int cdnBitrate;
        public int cdnWidth;
        public int cdnHeight;

        public int agoraProfile;
        public int audienceProfile;

        /**
         * LiveStreamView treats 1 as broadcaster and uses audienceProfile when the role is 2.
         */
        public int role;

        public float ratio;
        public boolean muted;

        public boolean flag;

        public int anchorId;

        /**
         * 是否自定义配置码率，帧率，分辨率
         */
        public boolean customProfile;


        public LiveUserInfo[] members;

        private StreamSetting() {
        }
    }

    @Override
    public String toString() {
        // Each present section adds name:value lines, e.g. cdnFps 15 gives "cdnVideoFps:15"
        // followed by a newline; the null checks cover fields reassigned to null.
        StringBuffer buffer = new StringBuffer("");
        if (stream != null) {
            buffer.append("cdnVideoFps:");
            buffer.append(stream.cdnFps);
            buffer.append("\n");

            buffer.append("cdnVideoBitrate:");
            buffer.append(stream.cdnBitrate);
            buffer.append("\n");

            buffer.append("cdnVideoWidth:");
            buffer.append(stream.cdnWidth);
            buffer.append("\n");

            buffer.append("cdnVideoHeight:");
            buffer.append(stream.cdnHeight);
            buffer.append("\n");

            buffer.append("agoraVideoProfile:");
            buffer.append(stream.agoraProfile);
            buffer.append("\n");

            buffer.append("agoraAudienceVideoProfile:");
            buffer.append(stream.audienceProfile);
            buffer.append("\n");
        }

        if (encode != null) {
            buffer.append("fps:");
            buffer.append(encode.fps);
            buffer.append("\n");

            buffer.append("bitrate:");
            buffer.append(encode.bitrate);
            buffer.append("\n");

            buffer.append("width:");
            buffer.append(encode.width);
            buffer.append("\n");

            buffer.append("height:");
            buffer.append(encode.height);
            buffer.append("\n");
        }

        return buffer.toString();
    }

}
