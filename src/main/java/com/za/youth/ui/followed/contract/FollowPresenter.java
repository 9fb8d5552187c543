/*
 * Operations FollowFragment calls on its presenter: load a page, act on a member tap, and ask to
 * turn a member's notification on or off.
 */
package com.za.youth.ui.followed.contract;

public interface FollowPresenter {

	void loadPage(int page);

	void toggleFollow(long memberId);

	void openNotice(long memberId, boolean isOpenNotice);
}
