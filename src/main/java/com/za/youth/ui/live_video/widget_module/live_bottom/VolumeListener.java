/*
 * Applies beauty panel changes. The switch sets the activity's link state and the popup's disabled
 * flag, both inverted from checked, and slider values are sent to the video controller.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.za.youth.ui.live_video.widget.BeautyParamsPanel;

class VolumeListener implements BeautyParamsPanel.BeautyParamsListener {
    final LiveBottomLayout layout;
    VolumeListener(LiveBottomLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onSwitchChanged(boolean checked) {
        // A checked switch passes false to both onLinkChanged and setBeautyDisabled; an unchecked
        // one passes true.
        layout.liveActivity.onLinkChanged(!checked);
        layout.beautifyPopup.setBeautyDisabled(!checked);
    }

    @Override
    public void onParamChanged(int index, float value) {
        // Slider changes are dropped until a video controller exists.
        if (layout.videoController == null) {
            return;
        }
        // Indexes 1 to 4 select blur, colour, cheek thinning and eye enlarging. Any other index is
        // ignored.
        switch (index) {
            case 1:
                layout.videoController.setBlurLevel(value);
                break;
            case 2:
                layout.videoController.setColorLevel(value);
                break;
            case 3:
                layout.videoController.setBeautyLevel(value);
                break;
            case 4:
                layout.videoController.setEyeEnlarge(value);
                break;
            default:
                break;
        }
    }
}
