/*
 * Operations called on a fans presenter: load a page by number, starting at 1, and act on a member
 * tap.
 */
package com.za.youth.ui.followed.contract;

public interface FansPresenter {

	void loadPage(int page);

	void toggleFollow(long memberId);

}
