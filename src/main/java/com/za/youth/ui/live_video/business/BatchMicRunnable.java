/*
 * Applies a batch of on-mic users to the mask layout: for each user in micList it clears
 * GameManager's users, reports every user's game record to the activity again, then sets that
 * user's queen state and fashion file. Nothing happens when maskLayout is null.
 */
package com.za.youth.ui.live_video.business;

import android.text.TextUtils;

import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;

import java.util.List;

/**
 * 更新多个
*/
 class BatchMicRunnable implements Runnable {
     final LiveActivity liveActivity;
     final List micList;

    BatchMicRunnable(LiveActivity liveActivity, List micList) {
        this.liveActivity = liveActivity;
        this.micList = micList;
    }

    @Override
    public void run() {
        for (int i = 0; i < micList.size(); i++) {
            // Elements must be LiveUserInfo; any other element type throws ClassCastException
            // here.
            LiveUserInfo micUserInfo = (LiveUserInfo) micList.get(i);
                if (liveActivity.maskLayout != null) {
                    GameManager.getInstance().clearUsers();
                    for (Object item : micList) {
                        LiveUserInfo info = (LiveUserInfo) item;
                        // A null or empty gameRecordID counts as 0, so updateGameRecord gets
                        // false. For example, "42" gives (true, memberID, 42). A non-numeric id
                        // makes Long.parseLong throw.
                        long gameRecord = 0;
                        if (!TextUtils.isEmpty(info.gameRecordID)) {
                            gameRecord = Long.parseLong(info.gameRecordID);
                        }
                        liveActivity.updateGameRecord(gameRecord > 0, info.memberID, gameRecord);
                    }
                    liveActivity.maskLayout.setQueen(micUserInfo.memberID, micUserInfo.isQueenOpen, micUserInfo.fashionFile);
                }
        }
    }
}
