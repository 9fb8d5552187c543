/*
 * Sends praise actions for a moment. togglePraise calls the PraiseService endpoint through
 * NetworkManager and reports to a PraiseCallback, while praise delegates to a
 * MomentDetailPresenter built from the given view.
 */
package com.za.youth.ui.short_video.praise;

import com.za.youth.ui.moments.api.PraiseService;
import com.za.youth.ui.moments.callback2.MomentDetailPresenter;
import com.za.youth.ui.moments.callback2.MomentDetailView;
import com.talreren.network.NetworkManager;

public class PraisePresenter {

    private MomentDetailPresenter praiseRepo;

    public PraisePresenter(MomentDetailView view) {
        praiseRepo = new MomentDetailPresenter(view);
    }

    public void togglePraise(long momentId, int type, long atId) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(PraiseService.class)
                                .toggleMomentPraise(momentId, type, atId))
                .subscribe(new PraiseCallback(this));
    }

    public void praise(long momentId) {
        // Forwards the moment id with the fixed value 63 to followUser.
        praiseRepo.followUser(momentId, 63);
    }
}
