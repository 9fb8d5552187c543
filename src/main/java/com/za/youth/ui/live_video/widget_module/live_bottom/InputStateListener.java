/*
 * Keeps the live input bar in step with the soft keyboard state reported by SoftKeyboardHelper. A
 * hidden keyboard with no emoji panel closes the input panel. Otherwise the input row is shown
 * unless a red-packet dialog is up, the bottom bar is hidden, the text field takes focus, and the
 * layout and status view are marked as input-open. Every change is then forwarded to the optional
 * BalanceCheckListener.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.ui.live_video.helper.SoftKeyboardHelper;

class InputStateListener implements SoftKeyboardHelper.KeyboardListener {
        final LiveBottomLayout.BalanceCheckListener listener;
        final LiveBottomLayout layout;
        InputStateListener(LiveBottomLayout layout, LiveBottomLayout.BalanceCheckListener b) {
            this.layout = layout;
            this.listener = b;
        }

        @Override
        public void onVisibilityChanged(boolean keyboardShow) {
            //收起键盘判断是否显示Emoji菜单
            if (!keyboardShow && layout.emojiLayout.getVisibility() != View.VISIBLE) {
                layout.hideInputPanel();
            } else {
                // An open red-packet dialog keeps the input row hidden even on this branch, which
                // is also reached when the keyboard closes while the emoji panel stays visible.
                if (layout.redPacketDialog != null && layout.redPacketDialog.isShowing()) {
                    layout.inputLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layout.inputLayout, View.GONE);
                } else {
                    layout.inputLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(layout.inputLayout, View.VISIBLE);
                }
                layout.bottomLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(layout.bottomLayout, View.GONE);
                layout.editText.requestFocus();
                layout.keyboardVisible = true;
                if(layout.liveView!=null){
                    layout.liveView.setInputPanelHidden(false);
                }
            }
            if (listener != null) {
                listener.onKeyboardVisibilityChanged(keyboardShow);
            }
        }
    }
