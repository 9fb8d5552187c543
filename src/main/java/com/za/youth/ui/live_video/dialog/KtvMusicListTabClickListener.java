/*
 * Tab click handler that reports the click to GrowingIO and then switches the parent music list
 * dialog's pager to its second page, index 1.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KtvMusicListTabClickListener implements View.OnClickListener {
    final KtvMusicListFragment fragment;

    KtvMusicListTabClickListener(KtvMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The fragment must be a child of KtvMusicListDialogFragment, or the cast on the next line
        // fails.
        VdsAgent.onClick(this, v);
        ((KtvMusicListDialogFragment) fragment.getParentFragment()).viewPager.setCurrentItem(1);
    }
}
