/*
 * View contract that shows a user list with an authorization flag and signals when loading is
 * complete.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.UserBrief;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface ProfileListView extends BaseView {

    void showList(boolean hasAuth, List<UserBrief> data);

    void onComplete();
}
