/*
 * Callbacks for the song list: dismissal, the coin count as text, item selection, singing status,
 * refresh requests, and the singing list with its status and current position.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.SongInfo;

import java.util.ArrayList;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.ListCallback
 * description: 歌曲列表回调
 */
public interface ListCallback {

    void onDismiss();

    void onCoinNum(String coinNum);

    void onItemSelected(int pos);

    void onSingStatus(boolean status);

    void onListRefresh();

    void onSingList(ArrayList<SongInfo> singList, boolean listStatus, int livingSingPostion);
}
