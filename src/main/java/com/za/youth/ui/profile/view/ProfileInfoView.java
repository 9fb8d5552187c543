/*
 * View contract that hides the loading indicator and shows castle room data.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.CastleRooms;
import com.talreren.base.view.BaseView;

public interface ProfileInfoView extends BaseView {

    void hideLoading();

    void showProfile(CastleRooms rooms);
}
