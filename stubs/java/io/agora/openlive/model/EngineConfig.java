/*
 * Stand-in for the engine settings of Agora's OpenLive sample (io.agora.openlive.model.EngineConfig),
 * which the app's live views read and set through WorkerThread.getEngineConfig().
 */
package io.agora.openlive.model;

public class EngineConfig {
    public int mClientRole;
    public int mVideoProfile;
    public int mWidth;
    public int mHeight;
    public int mFrameRate;
    public int mBitrate;
    public int mUid;
    public String mChannel;
    public String mBroadCasterToken;
}
