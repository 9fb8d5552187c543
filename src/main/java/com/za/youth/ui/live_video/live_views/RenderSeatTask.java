/*
 * Posted by LiveVideoLayout.postRemoteView to show one remote user's video. If the holder already
 * has a unit with a surface for the uid, that surface is reused; otherwise a new renderer view is
 * created and passed to bindRemoteView to get a seat. In both cases the remote canvas is bound
 * with render mode 1 and the user's audio is unmuted.
 */
package com.za.youth.ui.live_video.live_views;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;

import io.agora.rtc.video.VideoCanvas;

class RenderSeatTask implements Runnable {

    final int uid;

    final LiveVideoLayout owner;

    RenderSeatTask(LiveVideoLayout owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void run() {
        // The holder's unit is read as a VideoTileView to reach its surface and loading view.
        VideoTile seat = owner.layoutHolder.findUnit(uid);
        LoggerFactory.createLogger("live").log(null != seat ? "seat is not null:" + seat.toString() : "seat is null");
        VideoTileView viewGroup = (VideoTileView) seat;
        if (null != seat && null != viewGroup.surfaceView) {
            // exist surface view,reuse it.
            LoggerFactory.createLogger("live").log("enter seat is");
            // Reuse shows the stored surface, hides the loading view, and reports the visibility
            // change to VdsAgent.
            viewGroup.surfaceView.setVisibility(View.VISIBLE);
            FrameLayout loadingView = viewGroup.loadingView;
            loadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingView, View.GONE);
            try {
                // A binding error is printed and does not stop the audio unmute below.
                owner.workerThread.getmLiveEngine().setupRemoteVideo(new VideoCanvas(viewGroup.surfaceView, 1, uid));

            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.workerThread.getmLiveEngine().muteRemoteAudioStream(uid, false);
        } else {
            SurfaceView surface = owner.workerThread.getmLiveEngine().createRendererView(owner.context);
            // If the engine cannot create a view, the task ends without binding or unmuting.
            if (null == surface) return;
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);
            owner.workerThread.getmLiveEngine().setupRemoteVideo(
                    new VideoCanvas(surface, 1, uid));
            owner.workerThread.getmLiveEngine().muteRemoteAudioStream(uid, false);
            if(owner.isAnchor()){
                // bindRemoteView places the surface only if the uid already has a seat; otherwise
                // the uid waits in the seat queue.
                owner.bindRemoteView(surface, uid);
            }else{
                owner.bindRemoteView(surface, uid);
            }
        }
    }
}
