/*
 * Stand-in for Agora RTC's render target (io.agora.rtc.video.VideoCanvas): which view shows which
 * user's video, and how.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
