/*
 * Refreshes the castle layout's fashion each time the web animation page reports it has loaded,
 * with no null check on anything.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.ui.show.AnimationWebView;

class CastleCallback implements AnimationWebView.OnAnimationWebListener {
    final ProfileCastleLayout owner;

    CastleCallback(ProfileCastleLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onPageLoaded() {
        owner.refreshFashion();
    }
}
