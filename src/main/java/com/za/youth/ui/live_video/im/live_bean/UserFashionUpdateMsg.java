/*
 * Carries a member's id and an updated avatar frame address.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class UserFashionUpdateMsg extends BaseLiveMsg {
    public long memberID;//用户ID
    public String fashionFile; //头像框地址
}
