package com.za.youth.ui.live_voice.mask;

import android.view.View;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.madk.MaskClickHandler;
import com.za.youth.ui.live_voice.userinfo.MicQueueRefreshEvent;

import org.greenrobot.eventbus.EventBus;

class SeatClickListener extends MaskClickHandler {
    final VoiceMaskSeatView seatView;

    SeatClickListener(VoiceMaskSeatView voiceMaskSeatView, BaseLiveActivity baseLiveActivity) {
        super(baseLiveActivity);
        this.seatView = voiceMaskSeatView;
    }

    @Override
    public void onUnthrottledClick(View v) {
        // The panel opens before the click is tracked and before the mic-queue refresh event is posted.
        seatView.liveActivity.onLinkMicStatus(false);
        PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("LinkBlockGoLinkBtnClick")
                .setContentId(seatView.liveActivity.roomId)
                .send();
        // MicQueueRefreshEvent is posted on the default EventBus for any subscriber.
        EventBus.getDefault().post(new MicQueueRefreshEvent());
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        // These are the throttle tags this click is grouped under.
        return new ThrottleTag[]{ThrottleTag.ALL, ThrottleTag.LIVE_VIDEO};
    }
}
