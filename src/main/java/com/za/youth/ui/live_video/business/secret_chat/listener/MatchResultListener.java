/*
 * Callback contract for the matching phase: a match message with ids and whether the other side
 * refused, then the matched ChatWords with an isMale flag.
 */
package com.za.youth.ui.live_video.business.secret_chat.listener;

import com.za.youth.ui.live_video.business.secret_chat.model.ChatWords;
import com.talreren.base.view.BaseView;

public interface MatchResultListener extends BaseView {

    void onMatchMessage(String displayUserId, String matchId, boolean isOtherRefused);

    void onMatchResult(ChatWords chatWords, boolean isMale);
}
