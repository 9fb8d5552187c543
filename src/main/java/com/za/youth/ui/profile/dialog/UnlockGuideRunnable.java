/*
 * Deferred task that shows the unlock-button guide step over the owner dialog, and skips it if the
 * dialog has closed by the time it runs.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.ui.profile.manger.CastleGuideManager;

class UnlockGuideRunnable implements Runnable {
    final UnlockSeedDialog owner;

    UnlockGuideRunnable(UnlockSeedDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isShowing()) {
            return;
        }

        // Pending steps are cleared and this key is queued before nextStep() is requested; the
        // same key is marked done after the step is shown.
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_click_unlock_button_new");
        CastleGuideManager.getInstance().showStep(owner.guideHelper, owner.rootView,
                CastleGuideManager.getInstance().nextStep());
        CastleGuideManager.getInstance().markStepDone("_castle_guide_click_unlock_button_new");
    }
}
