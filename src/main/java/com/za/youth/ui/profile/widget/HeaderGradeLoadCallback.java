/*
 * Receives the grade badge bitmap for the profile header and turns richesIconView into the badge:
 * background image, optional shadow colour and the level number as text. A failed load hides the
 * badge.
 */
package com.za.youth.ui.profile.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.target.LoadingTarget;
import com.za.youth.ui.profile.model.UserProfile;

class HeaderGradeLoadCallback extends LoadingTarget {
    final ProfileHeaderView owner;
    final UserProfile.UserGradeInfo gradeInfo;

    HeaderGradeLoadCallback(ProfileHeaderView owner, UserProfile.UserGradeInfo gradeInfo) {
        this.owner = owner;
        this.gradeInfo = gradeInfo;
    }

    @Override
    public void onLoadingFailed(Exception e) {
        owner.richesIconView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(owner.richesIconView, View.GONE);
    }

    @Override
    public void onResourceReady(Bitmap resource) {
        // A null bitmap leaves the badge as it was rather than hiding it.
        if (resource == null) {
            return;
        }
        owner.richesIconView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(owner.richesIconView, View.VISIBLE);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.getContext().getResources(), resource);
        owner.richesIconView.setBackground(bitmapDrawable);
        // gradeColor must be a colour string Color.parseColor accepts; any other non-empty value
        // makes it throw IllegalArgumentException.
        if (!TextUtils.isEmpty(gradeInfo.gradeColor)) {
            owner.richesIconView.setShadowLayer(2F, 2F, 2F, Color.parseColor(gradeInfo.gradeColor));
        }
        // Level 1 gets 28.4 dp of right padding, converted to pixels for the current screen
        // density.
        if (gradeInfo.level == 1) {
            owner.richesIconView.setPadding(0, 0, DimensionUtils.dpToPx(owner.getContext(), 28.4f), 0);
        }
        owner.richesIconView.setText(String.valueOf(gradeInfo.level));
    }
}
