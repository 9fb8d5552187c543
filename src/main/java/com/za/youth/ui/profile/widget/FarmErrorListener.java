/*
 * Turns a full-screen game window error into a FarmInitFailedEvent on the event bus; the owning
 * farm layout is kept but not read here.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.FarmInitFailedEvent;

class FarmErrorListener implements FullScreenGameWindow.ErrorListener {
    final ProfileFarmLayout owner;

    FarmErrorListener(ProfileFarmLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        EventBusUtil.post(new FarmInitFailedEvent());
    }
}
