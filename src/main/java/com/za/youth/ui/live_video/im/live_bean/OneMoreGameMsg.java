/*
 * Carries the star's id and whether matching for another game has begun.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class OneMoreGameMsg extends BaseLiveMsg {
    public boolean beginMatch;//开赛状态(true:明星正在匹配</br>false:匹配结束匹配超时)
    public long objectID; // 明星id
}
