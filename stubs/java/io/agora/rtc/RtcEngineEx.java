/*
 * Stand-in for Agora's extended RTC engine (io.agora.rtc.RtcEngineEx): the engine that create()
 * hands out, with the free-form video profile.
 */
package io.agora.rtc;

public class RtcEngineEx extends RtcEngine {
    RtcEngineEx(IRtcEngineEventHandler handler) {
        super(handler);
    }

    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }
}
