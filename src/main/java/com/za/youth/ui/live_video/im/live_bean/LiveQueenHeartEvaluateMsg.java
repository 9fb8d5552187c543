/*
 * Carries a rated member's nickname, id and avatar URL. toString joins them with " | " separators
 * for logging.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveQueenHeartEvaluateMsg extends BaseLiveMsg {
    public String nickname;
    public long rateeID;
    public String avatarURL;

    @Override
    public String toString(){
       return nickname+" | "+rateeID+" |  "+avatarURL;
    }
}
