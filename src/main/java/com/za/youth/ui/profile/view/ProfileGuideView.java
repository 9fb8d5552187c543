/*
 * Callback contract that receives a user profile for the follow display.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.UserProfile;

public interface ProfileGuideView {

    void showFollow(UserProfile response);
}
