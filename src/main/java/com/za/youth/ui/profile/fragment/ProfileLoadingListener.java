/*
 * Connects the moment list's load-more and refresh callbacks to the fragment. Load-more asks the
 * presenter for the page after the last shown moment, and refresh resets moment audio and clears
 * the adapter's record of what is playing.
 */
package com.za.youth.ui.profile.fragment;

import android.util.Log;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

class ProfileLoadingListener implements LoadMoreListener {
    final UserInfoFragment fragment;

    ProfileLoadingListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        Log.i("trace3", "load more");
        fragment.profilePresenter.loadCastleMoments(fragment.userId, fragment.lastMomentId);
    }

    @Override
    public void onRefresh() {
        // 刷新动态播放状态
        fragment.refreshMomentPlayState(false);
        // 清除记录的播放位置
        fragment.momentAdapter.clearPlaying();
    }
}
