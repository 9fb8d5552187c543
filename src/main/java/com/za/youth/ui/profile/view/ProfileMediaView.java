/*
 * View contract that shows media and album data. It also applies field and status updates, each
 * given as a key string paired with a value string.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.MeteorBoxList;
import com.za.youth.ui.profile.model.SeedAwardInfo;
import com.talreren.base.view.BaseView;

public interface ProfileMediaView extends BaseView {

    void showMedia(MeteorBoxList meteorList);

    void showAlbum(SeedAwardInfo photoList);

    void updateField(String key, String value);

    void showStatus(String key, String status);
}
