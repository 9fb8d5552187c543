/*
 * Issues four requests through ProfileService for the item view: join, reward info, reward receipt
 * and clean. Each is tied to the view's lifecycle and answered by its own observer class. Those
 * observers reach back through the package-visible view field, so it has to stay set for as long
 * as replies can arrive. The calls are independent, and nothing here orders them or cancels an
 * earlier one.
 */
package com.za.youth.ui.profile.presenter;

import com.talreren.network.NetworkManager;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileItemModel;
import com.za.youth.ui.profile.view.ProfileItemView;

public class GreatHallPresenter implements ProfileItemModel {
    ProfileItemView view;
    private ProfileService service;

    public GreatHallPresenter(ProfileItemView view) {
        this.view = view;
        service = NetworkManager.createService(ProfileService.class);
    }

    public void joinGreatHall(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.joinGreatHall(userId))
                .subscribe(new GreatHallObserver(this));
    }

    /**
     * The second argument is 1 here, while RewardPresenter.loadRewardInfo sends 0, and the
     * MeteorRecords reply is shown as header info.
     */
    public void loadRewardInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getRewardInfo(userId, 1))
                .subscribe(new OrchardInfoObserver(this));
    }

    /**
     * The reply goes to RewardListObserver for the gift list; rewardType is not kept for the
     * reply, unlike in cleanUp.
     */
    public void receiveReward(long id, int rewardType) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.receiveReward(id, rewardType))
                .subscribe(new RewardListObserver(this));
    }

    /**
     * type is stored in the ClaimObserver so that the success and failure view calls can name it.
     */
    public void cleanUp(long userId, int type) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.clean(userId, type))
                .subscribe(new ClaimObserver(this, type));
    }
}
