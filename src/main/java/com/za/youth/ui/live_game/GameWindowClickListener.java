/*
 * Forwards a click on a GameWindow view to the window's listener as onClose after calling
 * VdsAgent.onClick, and does nothing further when no listener is set.
 */
package com.za.youth.ui.live_game;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GameWindowClickListener implements View.OnClickListener {

    final GameWindow window;

    GameWindowClickListener(GameWindow window) {
        this.window = window;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (window.listener != null) {
            window.listener.onClose();
        }
    }
}
