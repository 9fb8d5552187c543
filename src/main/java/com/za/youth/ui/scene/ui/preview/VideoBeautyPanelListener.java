/*
 * Forwards beauty panel changes to the video preview fragment: the switch goes through
 * setBeautyEnabled, and each slider value goes to the matching livePreview setter.
 */
package com.za.youth.ui.scene.ui.preview;

import com.za.youth.ui.live_video.widget.BeautyParamsPanel;

class VideoBeautyPanelListener implements BeautyParamsPanel.BeautyParamsListener {
    final PreviewVideoLiveFragment outer;

    VideoBeautyPanelListener(PreviewVideoLiveFragment outer) {this.outer = outer;}

    @Override
    public void onSwitchChanged(boolean isChecked) {
        outer.setBeautyEnabled(isChecked);
    }

    @Override
    public void onParamChanged(int param, float value) {
        // Returns early while the preview has not been created.
        if (outer.livePreview == null) {
            return;
        }
        // Param ids 1 to 4 map to blur, color, beauty and eye-enlarge levels, and any other id is
        // ignored. For example, param 3 with value 0.5 calls setBeautyLevel(0.5).
        switch (param) {
            case 1:
                outer.livePreview.setBlurLevel(value);
                break;
            case 2:
                outer.livePreview.setColorLevel(value);
                break;
            case 3:
                outer.livePreview.setBeautyLevel(value);
                break;
            case 4:
                outer.livePreview.setEyeEnlarge(value);
                break;
            default:
                break;
        }
    }
}
