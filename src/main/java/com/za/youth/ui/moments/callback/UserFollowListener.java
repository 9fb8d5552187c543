package com.za.youth.ui.moments.callback;

/**
 * Follow and unfollow events, each keyed by followUid.
 */
public interface UserFollowListener {
    void onFollow(long followUid);
    void onUnfollow(long followUid);
}
