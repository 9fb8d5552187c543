/*
 * View contract that shows castle info cards and refreshes the card list.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.SeedCastleInfoList;
import com.talreren.base.view.BaseView;

public interface ProfileCardView extends BaseView {

    void showCards(SeedCastleInfoList castleInfo);

    void refreshList();
}
