/*
 * On a click, opens the profile screen for the clicked record's user through the app router. It
 * sends the user's objectId as "user_id" and a fixed source tag, and starts from the adapter's
 * context.
 */
package com.za.youth.ui.live_video.business.secret_chat.adapter;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatUser;

class RecordClickListener extends ThrottledClickListener {
    final ChatRecordAdapter adapter;
    final SecretChatUser user;

    RecordClickListener(ChatRecordAdapter adapter, SecretChatUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Runs the ThrottledClickListener base logic before navigating.
        super.onClick(v);
        Postcard card = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        // objectId is widened to long for the route's "user_id" extra.
        card.withLong("user_id", (long)user.objectId);
        card.withString("source", "WhisperRecordPage");
        card.navigation(adapter.context);
    }
}
