package com.za.youth.ui.moments.callback;

/**
 * Receives follow changes for a member and requests for a page of the follow list.
 */
public interface MomentActionListener {

    void onFollowChanged(boolean focus, long memberId);

    void loadPage(int page);
}
