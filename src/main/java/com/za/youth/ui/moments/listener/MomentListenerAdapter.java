package com.za.youth.ui.moments.listener;

/**
 * Opening a moment and avatar clicks default to doing nothing. Subclasses must still implement
 * onLayoutAction and onFollowUser.
 */
public abstract class MomentListenerAdapter implements MomentListener {

    @Override
    public void onMomentOpen(long momentId) {
    }

    @Override
    public void onUserAvatarClick(long userId) {
    }
}
