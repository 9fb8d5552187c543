/*
 * Rebuilds game state from a list of live users. When the list has entries, it clears
 * GameManager's users, then reports each user's game state to the activity.
 */
package com.za.youth.ui.live_voice;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;

import java.util.List;

class GameRecordRunnable implements Runnable {

    @Override
    public void run() {
        // A null or empty list leaves GameManager untouched.
        if (list != null && list.size() != 0) {
            GameManager.getInstance().clearUsers();
            for (LiveUserInfo userInfo : (List<LiveUserInfo>) list) {
                long gameRecordId = 0;
                // An empty ID means no game (0), and a non-numeric ID throws
                // NumberFormatException. For example, "42" gives updateGameState(true, id, 42),
                // and "" gives (false, id, 0).
                if (!TextUtils.isEmpty(userInfo.gameRecordID)) {
                    gameRecordId = Long.parseLong(userInfo.gameRecordID);
                }
                Log.i("rade3", "voice  +++++++++++++++++++" + userInfo.memberID);
                activity.updateGameState(gameRecordId > 0, userInfo.memberID, gameRecordId);
            }
        }
    }

    GameRecordRunnable(VoiceLiveActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    final VoiceLiveActivity activity;
    final List list;
}
