/*
 * Stand-in for Agora RTC's external video frame (io.agora.rtc.video.AgoraVideoFrame): the texture
 * frame that the app's camera renderer fills in and pushes.
 */
package io.agora.rtc.video;

import javax.microedition.khronos.egl.EGLContext;

public class AgoraVideoFrame {
    public static final int FORMAT_TEXTURE_2D = 10;

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public EGLContext eglContext11;
    public float[] transform;
}
