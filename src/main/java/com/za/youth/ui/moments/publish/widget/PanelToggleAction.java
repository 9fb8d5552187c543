/*
 * Toggles the footer's voice panel when run as a permission callback. A visible panel is hidden,
 * with VdsAgent told and the icon deselected. Otherwise the keyboard and emoji panel are closed
 * first.
 */
package com.za.youth.ui.moments.publish.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.permission.Action;

import java.util.List;

class PanelToggleAction implements Action {

    final MomentPublishFooter footer;

    PanelToggleAction(MomentPublishFooter owner) {
        footer = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (footer.voiceLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout layout = footer.voiceLayout;
            layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout, View.GONE);
            footer.voiceIcon.setSelected(false);
        } else {
            footer.hideKeyboard();
            footer.hideEmojiLayout();
            // The panel is shown 200 ms later by ShowPanelRunnable, not at once.
            footer.voiceLayout.postDelayed(new ShowPanelRunnable(this), 200);
        }
    }

}
