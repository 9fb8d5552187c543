/*
 * Keeps the profile detail passed to setData along with a clone taken at that moment; getData
 * returns the original object, not the clone.
 */
package com.za.youth.ui.profile.state;

import com.za.youth.ui.profile.model.UserProfileDetail;

public class ProfileDataHolder implements com.za.youth.ui.profile.view.ProfileDataHolder {
    private UserProfileDetail profileData;
    private UserProfileDetail profileSnapshot;

    @Override
    public void setData(UserProfileDetail data) {
        profileData = data;
        // A null argument throws NullPointerException here.
        profileSnapshot = data.clone();
    }

    @Override
    public UserProfileDetail getData() {
        return profileData;
    }
}
