/*
 * Scroll listener for the follow list that hides the popup's first-time tip once the list scrolls
 * vertically, so the tip can't stay over moving rows.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollHideListener extends RecyclerView.OnScrollListener {

    final FollowPopup popup;

    ScrollHideListener(FollowPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any nonzero vertical delta counts, and horizontal movement is ignored.
        if (Math.abs(dy) > 0 && popup.tipsImage != null && popup.tipsImage.getVisibility() == View.VISIBLE) {
            popup.tipsImage.setVisibility(View.GONE);                    //滑动一次，直接隐藏这个tip
        }
    }
}
