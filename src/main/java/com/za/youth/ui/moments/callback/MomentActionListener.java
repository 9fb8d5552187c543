package com.za.youth.ui.moments.callback;

/**
 * Receives follow changes for a member and updates to a count.
 */
public interface MomentActionListener {

    void onFollowChanged(boolean focus, long memberId);

    void onCountChanged(int count);
}
