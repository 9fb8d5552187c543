/*
 * Runnable that, for one remote uid, mutes that user's audio when the uid holds a seat unit in the
 * voice layout, and otherwise may refresh that seat view.
 */
package com.za.youth.ui.live_voice.controller;

class RemoteAudioMuteTask implements Runnable {
    final ZARtcVoiceLiveController controller;
    final int uid;
    RemoteAudioMuteTask(ZARtcVoiceLiveController controller, int uid) {
        this.controller = controller;
        this.uid = uid;
    }
    @Override
    public void run() {
        if(controller.voiceLayout.findUnit(uid) != null){
            controller.workThread.getmLiveEngine().muteRemoteAudioStream(uid,true);
        } else {
            //坑位中找不到该用户时
            if(controller.isBroadcaster()){
                // As broadcaster, the refresh happens only when this uid equals the controller's
                // pendingRole value.
                if(controller.pendingRole == uid){
                    controller.refreshSeatView(uid);
                }
            } else {
                controller.refreshSeatView(uid);
            }
        }
    }
}
