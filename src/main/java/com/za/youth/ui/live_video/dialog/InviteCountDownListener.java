/*
 * Drives the invite countdown dialog from its countdown text view. Each tick writes the remaining
 * count with an "S" suffix. When the count ends, it either fires the owner's callback or shows a
 * no-response toast, and then closes the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.util.ToastUtils;

class InviteCountDownListener implements CountDownTextView.CountDownListener {
    final InviterCountDownDialog owner;

    InviteCountDownListener(InviterCountDownDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(CountDownTextView view, String displayTime, long totalTime, float progress, boolean countUp) {
        owner.countDownText.setText(totalTime + "S");
    }

    @Override
    public void onFinish(CountDownTextView view) {
        // Game type 1 hands the timeout to the callback with no toast; for other game types, team
        // mode 1 picks the multi-player no-response message and any other mode picks the
        // single-player one.
        if ( owner.gameType == 1){
            if (owner.callback != null) {
                owner.callback.onFinish();
            }
        }
        else if (owner.teamMode == 1) {
            ToastUtils.show(App.getInstance(), App.getInstance().getString(R.string.multiple_game_other_side_not_respond_tip));
        } else {
            ToastUtils.show(App.getInstance(), App.getInstance().getString(R.string.other_side_not_respond_tip));
        }
        owner.dismiss();
        if (owner.dismissListener != null) {
            owner.dismissListener.dismiss();
        }
    }
}
