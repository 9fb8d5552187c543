/*
 * Callbacks through which a follow presenter updates FollowFragment. Beyond the fans callbacks, it
 * adds updateNoticeState, which writes a member's notification flag back into the list on screen.
 */
package com.za.youth.ui.followed.contract;

import java.util.ArrayList;

import com.za.youth.ui.followed.bean.FollowUserPage;
import com.talreren.base.view.BaseView;

public interface FollowView extends BaseView {

	void stopLoading();

	void showFollowList(ArrayList<FollowUserPage.FollowUser> followUserArrayList);

	void updateNoticeState(long memberId, boolean isOpenNotice);

	void setLoadMoreEnable(boolean hasMore);

	void showEmpty();

	@Override
	void showNetErrorView();
}
