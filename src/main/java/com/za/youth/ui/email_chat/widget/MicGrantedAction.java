/*
 * Runs after the microphone permission is granted and toggles the footer's voice panel. It first
 * scrolls the chat to the bottom and, when the host is EmailChatActivity with an adapter, stops
 * any voice playback. If the panel is visible it is hidden. Otherwise the keyboard and emoji panel
 * are closed and ShowVoiceLayoutTask shows the panel 200 ms later.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.email_chat.activity.EmailChatActivity;
import com.talreren.permission.Action;

import java.util.List;

class MicGrantedAction implements Action {
    final EmailChatFooter footer;

    MicGrantedAction(EmailChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onAction(List<String> list) {
        if (footer.actionListener != null) {
            footer.actionListener.goBottom();
        }

        if (footer.getContext() instanceof EmailChatActivity
                && ((EmailChatActivity) footer.getContext()).getAdapter() != null) {
            ((EmailChatActivity) footer.getContext()).getAdapter().stopVoicePlayback();
        }

        if (footer.voiceLayout.getVisibility() == View.VISIBLE) {
            footer.voiceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(footer.voiceLayout, View.GONE);
            footer.voiceIcon.setSelected(false);
        } else {
            // Passes the voice layout's current state back into setLayoutMode before the delayed
            // show.
            footer.voiceLayout.setLayoutMode(footer.voiceLayout.getCurrentState());
            footer.hideKeyboard();
            footer.emojiLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(footer.emojiLayout, View.GONE);
            footer.emojiIcon.setSelected(false);
            footer.voiceLayout.postDelayed(new ShowVoiceLayoutTask(this), 200);
        }
    }
}
