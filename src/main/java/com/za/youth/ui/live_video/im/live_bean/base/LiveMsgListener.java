/*
 * Callbacks for live messages; the spans in this package call onUserClick and onDefaultAction.
 */
package com.za.youth.ui.live_video.im.live_bean.base;

import android.text.SpannableStringBuilder;

public interface LiveMsgListener {
    void onMessageText(SpannableStringBuilder builder);

    void onUserClick(UserRef userRef);

    void onDefaultAction();

    void onCancel();
}
