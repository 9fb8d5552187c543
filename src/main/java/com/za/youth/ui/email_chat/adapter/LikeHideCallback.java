/*
 * Like-result callback tied to one row's view holder: on success it hides that row's like button,
 * and on failure it leaves the row as it is; the id argument is not used in either case.
 */
package com.za.youth.ui.email_chat.adapter;

import android.view.View;

import com.za.youth.util2.ProfileLikeHelper;

class LikeHideCallback implements ProfileLikeHelper.LikeResultListener {
    final EmailChatLikeAdapter adapter;
    final EmailChatLikeAdapter.LikeViewHolder holder;

    LikeHideCallback(EmailChatLikeAdapter adapter, EmailChatLikeAdapter.LikeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLikeSuccess(long l) {
        holder.likeButton.setVisibility(View.GONE);
    }

    @Override
    public void onLikeFailure(long l) {
    }
}
