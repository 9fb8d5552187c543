package com.za.youth.ui.moments.listener;

/**
 * Praise and delete clicks default to doing nothing. Subclasses must still implement
 * onCommentClick and onPraiseToggled.
 */
public abstract class MomentListenerAdapter implements MomentListener {

    @Override
    public void onPraiseClick(long momentId) {
    }

    @Override
    public void onDeleteClick(long momentId) {
    }
}
