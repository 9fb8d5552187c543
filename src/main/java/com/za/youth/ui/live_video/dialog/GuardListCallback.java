/*
 * Handles one page of the guard ranking for LiveGuardDialog. Non-empty pages fill the shared
 * guardList; empty ones show the empty state or stop further loading. The header is refreshed from
 * any response that has data, and onFinish then calls refreshList on the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.UserPageEntity;
import com.talreren.lib.image.loader.ImageLoader;

class GuardListCallback extends ResponseCallback<ApiResponse<UserPageEntity>> {
    final LiveGuardDialog ownerDialog;
    final int pageIndex;

    GuardListCallback(LiveGuardDialog ownerDialog, int pageIndex) {
        this.ownerDialog = ownerDialog;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(ApiResponse<UserPageEntity> sampleResponse) {
        // A page counts only when the response, its data and a non-empty list are all present.
        if (sampleResponse != null && sampleResponse.data != null && sampleResponse.data.list.size() > 0) {
            // Page 1 replaces the list; later pages append to it.
            if (pageIndex == 1) {
                ownerDialog.guardList.clear();
            }
            ownerDialog.guardList.addAll(sampleResponse.data.list);
            ownerDialog.recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ownerDialog.recyclerView, View.VISIBLE);
            ownerDialog.emptyLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ownerDialog.emptyLayout, View.GONE);
            ownerDialog.adapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty layout. An empty later page disables load-more,
            // since there are no further pages.
            if (pageIndex == 1) {
                ownerDialog.recyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ownerDialog.recyclerView, View.GONE);
                ownerDialog.emptyLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ownerDialog.emptyLayout, View.VISIBLE);
            } else {
                ownerDialog.recyclerView.setLoadMoreEnable(false);
            }
        }
        // The header updates even when the list is empty. It shows the nickname shortened through
        // QueenHeartEffectWindow plus the guard-ranking suffix, and the avatar with a default
        // image. The button reads "extend guard" when isHasGuard is set, otherwise "become their
        // guardian".
        if (sampleResponse != null && sampleResponse.data != null) {
            ((TextView) ownerDialog.findViewById(R.id.nick_name_tv))
                    .setText(QueenHeartEffectWindow.shortenNickname(sampleResponse.data.nickname) + " 的守护榜");
            ImageLoader.loadImage(
                    (ImageView) ownerDialog.findViewById(R.id.top_avatar_view),
                    sampleResponse.data.avatarURL,
                    R.drawable.default_avatar);
            if (sampleResponse.data.isHasGuard) {
                ownerDialog.guardButton.setText("延长守护");
            } else {
                ownerDialog.guardButton.setText("成为TA的守护者");
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the base onFinish.
        ownerDialog.refreshList();
    }
}
