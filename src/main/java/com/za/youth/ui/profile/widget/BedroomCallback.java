/*
 * Bridges the web animation view's page-loaded callback to ProfileBedroomLayout, asking it to
 * update the fashion at the stored position once the page has loaded.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.ui.profile.model.PartnerInfo;
import com.za.youth.ui.show.AnimationWebView;

class BedroomCallback implements AnimationWebView.OnAnimationWebListener {
    final ProfileBedroomLayout owner;
    final PartnerInfo item;
    final int position;

    BedroomCallback(ProfileBedroomLayout owner, PartnerInfo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onPageLoaded() {
        // With no partner item there is nothing to update, so a page load for an empty slot is
        // ignored.
        if (item == null) {
            return;
        }
        owner.updateFashion(position);
    }
}
