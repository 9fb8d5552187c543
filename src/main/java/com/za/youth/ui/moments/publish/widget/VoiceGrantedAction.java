/*
 * Keeps the voice url until storage permission is granted, then has the layout download and play
 * it.
 */
package com.za.youth.ui.moments.publish.widget;

import com.talreren.permission.Action;

import java.util.List;

class VoiceGrantedAction implements Action {

    final MomentVoiceLayout layout;
    final String path;

    VoiceGrantedAction(MomentVoiceLayout owner, String params) {
        layout = owner;
        path = params;
    }

    @Override
    public void onAction(List<String> permissions) {
        layout.downloadAndPlay(path);
    }

}
