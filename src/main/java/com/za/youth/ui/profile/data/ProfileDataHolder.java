package com.za.youth.ui.profile.data;

import com.za.youth.ui.profile.model.UserProfileDetail;

/**
 * The edit screen's profile, as the last successful load stored it; null before any load.
 */
public class ProfileDataHolder implements com.za.youth.ui.profile.view.ProfileDataHolder {
    private UserProfileDetail data;

    @Override
    public void setData(UserProfileDetail profile) {
        data = profile;
    }

    @Override
    public UserProfileDetail getData() {
        return data;
    }
}
