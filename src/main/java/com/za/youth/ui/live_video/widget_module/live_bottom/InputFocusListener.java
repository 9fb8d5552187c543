/*
 * When the chat input gains focus while the emoji panel is showing, hides the panel, reports the
 * change and brings up the soft keyboard. Losing focus, or gaining it with the panel already
 * hidden, changes nothing.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.base.util.ActivityHelper;

class InputFocusListener implements View.OnFocusChangeListener {
    final LiveBottomLayout layout;
    InputFocusListener(LiveBottomLayout layout) {
        this.layout = layout;
    }
    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        if (hasFocus && layout.emojiLayout.getVisibility() == View.VISIBLE) {
            View emojiLayout = layout.emojiLayout;
            emojiLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emojiLayout, View.GONE);
            ActivityHelper.showKeyboard(layout.getActivity());
        }
    }
}
