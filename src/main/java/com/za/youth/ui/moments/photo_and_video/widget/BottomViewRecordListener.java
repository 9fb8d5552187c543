/*
 * Forwards each record-button event from VideoRecordLayout to the matching package-private handler
 * on the bottom view given to its constructor, and keeps no state of its own.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

class BottomViewRecordListener implements VideoRecordLayout.RecordListener {
    final PhotoAndVideoBottomView bottomView;

    BottomViewRecordListener(PhotoAndVideoBottomView bottomView1) {
        bottomView = bottomView1;
    }


    @Override
    public void onRecordFinished() {
        bottomView.handleRecordFinished();
    }

    @Override
    public void onRecordTapped() {
        bottomView.handleRecordTapped();
    }

    @Override
    public void onRecordStarted() {
        bottomView.handleRecordStarted();
    }
}
