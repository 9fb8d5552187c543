/*
 * Row click handler for TrueHeartListDialog that opens the tapped viewer's profile through the
 * router. It passes user_id, nickName and avatar_url from the adapter item at that position. Long
 * presses do nothing.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

class ProfileNavigationListener implements DragRecyclerView.OnItemClickListener {
    final TrueHeartListDialog owner;

    ProfileNavigationListener(TrueHeartListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        Postcard aRouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        aRouter.withLong("user_id", ((LiveViewerEntity) owner.adapter.getItems().get(position)).objectID);
        aRouter.withString("nickName", ((LiveViewerEntity) owner.adapter.getItems().get(position)).nickname);
        aRouter.withString("avatar_url", ((LiveViewerEntity) owner.adapter.getItems().get(position)).avatarURL);
        // Navigation starts from the owner dialog's context.
        aRouter.navigation(owner.getContext());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
