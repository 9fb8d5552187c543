/*
 * Finishes the show path of PanelToggleAction once its posted delay runs. It makes the footer's
 * voice panel visible, reports that to VdsAgent and selects the voice icon.
 */
package com.za.youth.ui.moments.publish.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowPanelRunnable implements Runnable {

    final PanelToggleAction owner;

    ShowPanelRunnable(PanelToggleAction panelToggleAction) {
        owner = panelToggleAction;
    }

    @Override
    public void run() {
        RelativeLayout layout = owner.footer.voiceLayout;
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
        owner.footer.voiceIcon.setSelected(true);
    }
}
