/*
 * A live-room message that adds just one field, a member ID, to what BaseLiveMsg already carries.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveBlockMsg extends BaseLiveMsg {

    public long memberID;

}
