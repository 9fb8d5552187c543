/*
 * Hands scrolling back and forth between the moment list and the host page as the list moves, and
 * resets moment audio on every scroll step while a video plays.
 */
package com.za.youth.ui.profile.fragment;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class ProfileScrollListener extends RecyclerView.OnScrollListener {
    final UserInfoFragment fragment;

    ProfileScrollListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.momentsExpandable) {
            // Skipped entirely once showMoments clears momentsExpandable, which it does when the
            // first page reports two or fewer moments in total.
            int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
            // 当滑过头部两项时, 通知宿主页面并关闭嵌套滑动
            if (firstVisibleItem >= 2) {
                fragment.setParentScrollable(true);
                fragment.momentRecyclerView.setNestedScrollingEnabled(false);
            } else {
                fragment.setParentScrollable(false);
                fragment.momentRecyclerView.setNestedScrollingEnabled(true);
            }

            // 底部未隐藏且已滑过全部动态时, 隐藏宿主页面的加载更多
            if (!fragment.momentAdapter.isFooterHidden()
                        && firstVisibleItem >= fragment.displayedMoments.size() + 2) {
                // Moments sit at positions 2 through size+1, so with 5 shown a first visible
                // position of 7 means all of them have scrolled past, and this overrides what the
                // block above told the host.
                Log.i("trace4", "\u6ed1\u52a8\u76d6\u8fc7\u4e2a\u4eba\u4fe1\u606f");
                fragment.setParentScrollable(false);
            }
        }

        // 有视频播放时刷新动态播放状态
        if (fragment.isVideoPlaying) {
            fragment.refreshMomentPlayState(true);
        }
    }


}
