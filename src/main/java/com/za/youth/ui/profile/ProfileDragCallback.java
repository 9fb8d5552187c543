/*
 * Lets the profile app bar be dragged directly in every case, since canDrag always returns true.
 */
package com.za.youth.ui.profile;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

class ProfileDragCallback extends AppBarLayout.Behavior.DragCallback {

    final ProfileActivity activity;

    ProfileDragCallback(ProfileActivity owner) {
        activity = owner;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return true;
    }
}
