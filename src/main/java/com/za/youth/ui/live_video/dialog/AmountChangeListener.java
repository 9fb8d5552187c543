/*
 * Forwards each amount change from the AmountView to ConvertQueenHeartDialog, so the coin cost
 * text is recomputed from the new amount.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.ui.queen_heart.widget.AmountView;

class AmountChangeListener implements AmountView.OnAmountChangeListener {
    final ConvertQueenHeartDialog dialog;

    AmountChangeListener(ConvertQueenHeartDialog outer) {
        this.dialog = outer;
    }

    public void onAmountChanged() {
        this.dialog.updateMoneyText();
    }
}
