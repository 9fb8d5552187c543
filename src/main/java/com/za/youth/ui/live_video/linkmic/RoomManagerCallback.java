/*
 * Loading-view callbacks for the song lists: all songs with a singing flag, and the singing queue
 * with its count and current position. Others report a finished load, a load error, an empty list,
 * a limit and failures.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.SongInfo;
import com.talreren.base.view.LoadingView;

import java.util.ArrayList;

public interface RoomManagerCallback extends LoadingView {

    void onAllSongList(ArrayList<SongInfo> allSongList, boolean isSinging);

    void onSingingList(ArrayList<SongInfo> singingList, boolean nowSinging, int listCount, int singingSongPosition);

    void onSongLoadFinish();

    void onSongLoadError();

    void onSongListEmpty();

    void onSongLimit(String errorCode, long sweetHeartLimit);

    void onSongFail(String errorCode, String errorMsg, long may);
}
