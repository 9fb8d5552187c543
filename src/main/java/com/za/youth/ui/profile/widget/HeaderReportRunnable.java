/*
 * Deferred task that reports a castle scene exposure for the stored position, reading source,
 * userId and castleGrade from the header when it runs rather than when it was created.
 */
package com.za.youth.ui.profile.widget;

import com.za.youth.ui.profile.tracking.CastleEventReporter;

class HeaderReportRunnable implements Runnable {
    final ProfileHeaderView owner;
    final int position;

    HeaderReportRunnable(ProfileHeaderView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        CastleEventReporter.reportSceneExposure(position, owner.getSource(), owner.userId, owner.castleGrade);
    }
}
