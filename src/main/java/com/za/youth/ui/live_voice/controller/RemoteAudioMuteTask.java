package com.za.youth.ui.live_voice.controller;

/**
 * Mutes the audio of a seated user; for an unseated user it updates them instead, but as vice
 * anchor only when the uid equals pendingRole.
 */
class RemoteAudioMuteTask implements Runnable {
    final VoiceLiveController2 controller;
    final int uid;
    RemoteAudioMuteTask(VoiceLiveController2 controller, int uid) {
        this.controller = controller;
        this.uid = uid;
    }
    @Override
    public void run() {
        if(controller.voiceLayout.findSeat(uid) != null){
            controller.liveManager.getmLiveEngine().muteRemoteAudioStream(uid,true);
        } else {
            //坑位中找不到该用户时
            if(controller.isViceAnchor()){
                if(controller.pendingRole == uid){
                    controller.updateRemoteUser(uid);
                }
            } else {
                controller.updateRemoteUser(uid);
            }
        }
    }
}
