/*
 * Expands the fragment's moment list to every loaded moment on click, then lets the host page show
 * its load-more.
 */
package com.za.youth.ui.profile.fragment;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    ExpandClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setExpanded(true);
        fragment.setParentScrollable(true);
    }
}
