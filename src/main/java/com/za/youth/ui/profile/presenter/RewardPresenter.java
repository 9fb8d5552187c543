/*
 * Sends four ProfileService requests for the tag view: reward receipt, reward info, a pay call and
 * clean. Each is tied to the view's lifecycle and subscribed with its own callback. The callbacks
 * reach the view through the package-visible field, so it has to stay set for as long as replies
 * can arrive.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileTagModel;
import com.za.youth.ui.profile.view.ProfileTagView;

public class RewardPresenter implements ProfileTagModel {
    ProfileTagView view;
    private ProfileService service;

    public RewardPresenter(ProfileTagView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    public void receiveReward(long userId, int rewardType) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.receiveReward(userId, rewardType))
                .subscribe(new GreatHallRecordCallback(this));
    }

    /**
     * The second argument is constant at 0 here, while GreatHallPresenter sends 1 for the same
     * service call.
     */
    public void loadRewardInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getRewardInfo(userId, 0))
                .subscribe(new ExceptionStatusCallback(this));
    }

    /**
     * All five arguments are forwarded unchanged and in order, and no check on them happens here.
     */
    public void payForCp(long userId, long cpId, int coupleId, int isDelete, int source) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.payForCP(userId, cpId, coupleId, isDelete, source))
                .subscribe(new CpProfileCallback(this));
    }

    /**
     * This is the same service call as GreatHallPresenter.cleanUp, but the reply goes to
     * RewardObserver, which shows tags instead of items.
     */
    public void cleanUp(long userId, int type) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.clean(userId, type))
                .subscribe(new RewardObserver(this, type));
    }
}
