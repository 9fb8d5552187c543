/*
 * Contract for an object that stores a profile detail and returns it.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.UserProfileDetail;

public interface ProfileDataHolder {

    void setData(UserProfileDetail profile);

    UserProfileDetail getData();
}
