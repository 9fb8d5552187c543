/*
 * Handles debounced clicks for KtvLrcWindow. The song-list icon opens the music list, hides the
 * new-message badge and logs a click event tagged by the user's live role. The empty-song text
 * opens the list and dismisses the window.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.util2.DebouncedClickListener;

class MusicClickListener extends DebouncedClickListener {

    final KtvLrcWindow owner;

    MusicClickListener(KtvLrcWindow window) {
        owner = window;
    }

    @Override
    protected void onDebouncedClick(View v) {
        switch (v.getId()) {
            case R.id.img_ktv_music_list:
                owner.showMusicList();
                owner.newMsgBadge.setVisibility(View.GONE);
                // A liveMode of 1 is logged as "IsHost"; any other value is logged as
                // "IsAudOrGuests".
                PageEvent.createClickEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("SongButtonClick")
                        .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests")   //IsHost    是否主播  IsAudOrGuests   是否听众 or 嘉宾
                        .setReceiverId(owner.anchorId)
                        .commit();
                break;
            // Here the window is dismissed after the list is shown, unlike the icon branch, which
            // leaves it open.
            case R.id.tv_ktv_music_null:
                owner.showMusicList();
                owner.dismiss();
                break;
        }
    }
}
