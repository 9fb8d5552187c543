/*
 * Passes the live-list header's callbacks on to LiveVideoAdapter. The position given at
 * construction names the header's entry in the adapter's items, and that entry is used when the
 * header itself is tapped.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;

class HeaderCallbackAdapter implements LiveMainHeaderLayout.HeaderActionListener {
        final LiveVideoAdapter adapter;
        final int position;

        HeaderCallbackAdapter(LiveVideoAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onTipsLoaded() {
            // Clears the adapter's shared headerVisible flag once the header reports its tips
            // loaded.
            adapter.headerVisible = false;
        }

        @Override
        public void onLiveClick() {
            if (adapter.listener != null) {
                // The entry at position is cast to LiveRoom, so position must point at a LiveRoom.
                // The click is always reported with index 0, not with position.
                adapter.listener.onLiveItemClick((LiveRoom) adapter.items.get(position), 0);
            }
        }

        @Override
        public void onOpenLiveClick() {
            if (adapter.listener != null) {
                adapter.listener.onHeaderTap();
            }
        }
    }
