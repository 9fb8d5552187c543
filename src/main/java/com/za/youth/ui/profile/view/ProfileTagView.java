/*
 * View contract for the tag section. It shows tags, photos, gifts and header records from their
 * response types, and showMessage passes a numeric code together with a message text.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.MeteorRecords;
import com.za.youth.ui.profile.model.ReceiveCountInfo;
import com.za.youth.ui.profile.model.ReceiveCountResult;
import com.talreren.base.view.BaseView;

public interface ProfileTagView extends BaseView {

    void showMessage(int code, String message);

    void showTags(ReceiveCountInfo receiveCountInfo);

    void showPhotos(CpRelation photos);

    void showGifts(ReceiveCountResult gifts);

    void showHeader(MeteorRecords meteorRecord);
}
