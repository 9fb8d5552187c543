/*
 * View contract for a positional item list. Item results and failure codes are reported for a
 * given list position, while gifts, header records and the banner each arrive through a callback
 * for the whole list.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.HeartValueInfo;
import com.za.youth.ui.profile.model.MeteorRecords;
import com.za.youth.ui.profile.model.ReceiveCountInfo;
import com.za.youth.ui.profile.model.ReceiveCountResult;
import com.talreren.base.view.BaseView;

public interface ProfileItemView extends BaseView {

    void showItemsAt(int position, ReceiveCountInfo receiveCountInfo);


    void showFailureAt(int position, String code);


    void showGiftsList(ReceiveCountResult gifts);

    void showHeaderInfo(MeteorRecords meteorRecord);


    void showBanner(HeartValueInfo heartValueInfo);
}
