/*
 * Opens the voice live room through the fragment's presenter when the count-down ends; ticks are
 * ignored.
 */
package com.za.youth.ui.scene.ui.preview;

import com.za.youth.widget.CountDownTextView;

class VoiceCountDownListener implements CountDownTextView.CountDownListener {
    final PreviewVoiceLiveFragment outer;

    VoiceCountDownListener(PreviewVoiceLiveFragment outer) {this.outer = outer;}

    @Override
    public void onTick(CountDownTextView mCountDownText, String currentTime, long currentTimes, float currentValue, boolean isTimer) {

    }

    @Override
    public void onFinish(CountDownTextView mCountDownText) {
        // Camera 0 and agreement false are fixed here because the voice screen stores neither;
        // only liveRoomInfo comes from onLiveStarted.
        outer.liveStartPresenter.openLiveRoom(0,
                false, outer.liveRoomInfo);
    }
}
