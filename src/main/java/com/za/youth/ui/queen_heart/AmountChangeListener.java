/*
 * Forwards each amount change from the AmountView to the activity so it can recompute the shown
 * coin cost.
 */
package com.za.youth.ui.queen_heart;

import com.za.youth.ui.queen_heart.widget.AmountView;

class AmountChangeListener implements AmountView.OnAmountChangeListener {

    final QueenHeartActivity activity;

    AmountChangeListener(QueenHeartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAmountChanged() {
        activity.updateCostText();
    }
}
