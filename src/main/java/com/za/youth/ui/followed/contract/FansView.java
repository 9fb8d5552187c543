/*
 * Callbacks through which a fans presenter updates its view: end refresh or load-more, show a page
 * of fans, turn load-more on or off, and show the empty or network-error state.
 */
package com.za.youth.ui.followed.contract;

import java.util.ArrayList;

import com.za.youth.ui.followed.bean.FollowUserPage;
import com.talreren.base.view.BaseView;

public interface FansView extends BaseView {

	void stopLoading();

	void showFansList(ArrayList<FollowUserPage.FollowUser> followUserArrayList);

	void setLoadMoreEnable(boolean hasMore);

	void showEmpty();

	@Override
	void showNetErrorView();
}
