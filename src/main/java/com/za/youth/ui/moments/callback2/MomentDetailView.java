/*
 * Screen callbacks for follow results, reached from PraiseCallback and ReplyCallback through the
 * presenter.
 */
package com.za.youth.ui.moments.callback2;

import com.talreren.base.view.ToastView;

public interface MomentDetailView extends ToastView {

    boolean onUserFollowed();

    void onUnfollowFailed();

    boolean onUserUnfollowed();
}
