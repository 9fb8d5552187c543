package com.za.youth.ui.moments.callback;

/**
 * Paging of the newest list: the cursor is the last moment id, and a load asks for a topic.
 */
public interface UserFollowListener {
    void setLastMomentId(long momentId);
    void loadMoments(long topicId);
}
