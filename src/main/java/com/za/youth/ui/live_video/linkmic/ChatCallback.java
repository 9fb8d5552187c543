/*
 * View callbacks for chat-side events: the end of an invite, an account id, and a received game
 * invite.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GameInviteEntity;
import com.talreren.base.view.BaseView;

public interface ChatCallback extends BaseView {

    void onInviteEnd();

    void onAccountId(long accountId);

    void onGameInvite(GameInviteEntity result);
}
