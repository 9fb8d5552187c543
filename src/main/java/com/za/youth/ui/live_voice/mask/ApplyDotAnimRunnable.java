/*
 * Delayed task that startIconAnimation posts for one dot. Running it starts that dot's
 * fade-and-grow pulse and passes on whether it is the last dot.
 */
package com.za.youth.ui.live_voice.mask;

import android.view.View;

class ApplyDotAnimRunnable implements Runnable {
    final VoiceMaskApplyListView listView;
    final View itemView;
    final boolean lastItem;

    ApplyDotAnimRunnable(VoiceMaskApplyListView voiceMaskApplyListView, View itemView, boolean lastItem) {
        this.listView = voiceMaskApplyListView;
        this.itemView = itemView;
        this.lastItem = lastItem;
    }

    @Override
    public void run() {
        listView.animateItem(itemView, lastItem);
    }
}
