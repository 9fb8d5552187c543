/*
 * Carries a recorded video path onto the UI thread and asks the owning callback's activity to show
 * its preview.
 */
package com.za.youth.ui.moments.photo_and_video;

class UpdatePathRunnable implements Runnable {

    final RecorderCallback owner;
    final String path;

    UpdatePathRunnable(RecorderCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.showPreviewVideo(path);
    }
}
