/*
 * Exposes a click view through getClickView; the only constructor is protected, so instances come
 * from subclasses.
 */
package com.za.youth.ui.profile.widget.guide;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GuideViewInviteFriends extends ConstraintLayout {
    private View clickView;

    public View getClickView() {
        return clickView;
    }

    protected GuideViewInviteFriends() {
        super(null);
    }
}
