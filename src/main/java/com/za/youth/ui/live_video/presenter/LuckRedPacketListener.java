package com.za.youth.ui.live_video.presenter;

import com.za.youth.event.SyncFollowEvent;
import com.za.youth.util2.FollowManager;

import org.greenrobot.eventbus.EventBus;

class LuckRedPacketListener implements FollowManager.FollowListener {
    final LuckRedPacketPresenter presenter;

    LuckRedPacketListener(LuckRedPacketPresenter luckRedPacketPresenter) {
        presenter = luckRedPacketPresenter;
    }

    /**
     * Marks the view followed, then hands a SyncFollowEvent for memberID, with true, to the
     * default EventBus.
     */
    @Override
    public void onFollowSuccess(long memberID, int followStatus) {
        presenter.view.onStatusChanged(true);
        EventBus.getDefault().post(new SyncFollowEvent(memberID, true));
    }

    @Override
    public void onFollowFinished() {
    }
}
