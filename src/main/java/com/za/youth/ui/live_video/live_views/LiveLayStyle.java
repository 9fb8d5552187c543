/*
 * Carries a layout size from the Builder to the live layers. Only setSize creates the StyleSpec,
 * so a style built without it returns null from getStyle, and callers that read its width then
 * fail.
 */
package com.za.youth.ui.live_video.live_views;

import com.za.youth.R;

/**
 * 直播间布局样式
 */
public class LiveLayStyle {
    public StyleSpec style = null;
    public byte[] data = null;

    public LiveLayStyle(Builder builder) {
        this.style=builder.style;
        this.data=builder.data;
    }

    public StyleSpec getStyle() {
        return style;
    }

    public static class StyleSpec {
        public int width = 320;
        public int height=640;
        /**
         * Holds resource ids, not color or pixel values; AgoraVideoLayHolder overwrites
         * backgroundColor with the transparent color id.
         */
        public int backgroundColor = R.color.live_bg;
        public int backgroundRes = R.drawable.zalive_video_base_bg;
    }
    public static class Builder{

        public LiveLayStyle.StyleSpec style;
        public byte[] data;

        /**
         * 设置宽高
         */
        public Builder setSize(int width,int height){
            style=new LiveLayStyle.StyleSpec();
            style.width=width;
            style.height=height;
            return this;
        }
        public LiveLayStyle build(){
            return new LiveLayStyle(this);
        }
    }
}
