/*
 * Opens the live room through the fragment's presenter when the video count-down ends, using the
 * camera facing, agreement flag and room info stored on the fragment; ticks are ignored.
 */
package com.za.youth.ui.scene.ui.preview;

import com.za.youth.widget.CountDownTextView;

class VideoCountDownListener implements CountDownTextView.CountDownListener {
    final PreviewVideoLiveFragment outer;

    VideoCountDownListener(PreviewVideoLiveFragment outer) {this.outer = outer;}

    @Override
    public void onTick(CountDownTextView mCountDownText, String currentTime, long currentTimes, float currentValue, boolean isTimer) {

    }

    @Override
    public void onFinish(CountDownTextView mCountDownText) {
        //倒计时完成，跳转到直播间
        outer.liveStartPresenter.openLiveRoom(outer.cameraFacing, outer.agreeOnStart, outer.liveRoomInfo);
        // openLiveRoom has already been requested whether or not a preview exists. Only the pause
        // and the destroy opt-out depend on it.
        if (outer.livePreview != null) {
            //暂停预览，页面销毁时不再释放
            outer.livePreview.pause();
            outer.keepPreviewOnDestroy();
        }
    }
}
