/*
 * Serializable pair of a user id and a flag that ActionSpan sets to true and the nickname spans
 * set to false.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserRef implements Serializable {
    public long objectId;
    public boolean isFollow;

    public UserRef(long objectId, boolean isFollow) {
        this.objectId = objectId;
        this.isFollow = isFollow;
    }
}
