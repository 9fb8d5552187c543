/*
 * Drives a user's profile page. Each load or action method sends one request bound to the view's
 * lifecycle provider, or one follow call, and hands the reply to a dedicated callback that writes
 * into the shared view field. Blocking goes through a block controller built in the constructor,
 * whose listener is registered right after the controller is created. The block state is read from
 * a flag holder model. The loads do not depend on each other and may run in any order.
 * updateCastleState reads the model to decide which way to toggle.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.blacklist.api.BlockController;
import com.za.youth.blacklist.api.BlockView;
import com.za.youth.blacklist.impl.BlockControllerImpl;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileDetailView;
import com.za.youth.ui.profile.view.ProfileEnabledHolder;
import com.za.youth.ui.profile.view.ProfileDetailModel;
import com.za.youth.ui.profile.state.ProfileFlagHolder;
import com.za.youth.util2.FollowManager;
import com.talreren.network.NetworkManager;

public class ProfilePresenter implements ProfileDetailModel {

    /**
     * Package-private so the callbacks in this package can update the view.
     */
    ProfileDetailView view;
    private ProfileService service;
    /**
     * Created as a ProfileFlagHolder in the constructor. Its enabled flag is what
     * updateCastleState inverts and what isModelReady reports.
     */
    ProfileEnabledHolder model;
    private BlockController blockController;

    public ProfilePresenter(ProfileDetailView view, BlockView blockView) {
        this.view = view;
        this.service = NetworkManager.createService(ProfileService.class);
        this.model = new ProfileFlagHolder();
        this.blockController = new BlockControllerImpl(blockView);
        // Must run after blockController is created, since registerListener sets the block listener on
        // it.
        registerListener();
    }

    private void registerListener() {
        // Gives the listener this presenter.
        blockController.setBlockListener(new ProfileVisibilityCallback(this));
    }

    /**
     * Same as loadCpInfo with flag true, which CpInfoCallback forwards to showPhotoUpdate.
     */
    public void loadCpInfoOnly(long userId) {
        loadCpInfo(userId, true);
    }

    public void loadExceptionStatus(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.queryExceptionStatus(userId))
                .subscribe(new ProfileStatusObserver(this));
    }

    public void loadGreatHallInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getGreatHallInfo(userId))
                .subscribe(new GreatHallCallback(this));
    }

    public void loadOrchardGrowingTip(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getOrchardGrowingTip(userId))
                .subscribe(new ProfileDataObserver(this));
    }

    public void loadProfileInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getProfileInfo(userId))
                .subscribe(new ProfileInfoCallback(this));
    }

    public void loadNewestVisitors(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getNewestVisitorList(userId))
                .subscribe(new NewestVisitorCallback(this));
    }

    public void joinBedroom(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.joinBedroom(userId))
                .subscribe(new JoinBedroomCallback(this));
    }

    public void unfollow(long userId) {
        // Passes null as the second argument. Success updates the view and posts a sync event;
        // failure does nothing.
        FollowManager.unfollow(userId, null, new UnfollowCallback(this, userId));
    }

    public void loadCastleMsg() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCastleMsg())
                .subscribe(new ProfileTagObserver(this));
    }

    public void follow(long userId) {
        // Success marks the view as followed and posts a sync event carrying this userId.
        FollowManager.follow(userId, new FollowCallback(this, userId), 1);
    }

    public void loadChristmasActivity(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getChristmasActivityInfo(userId))
                .subscribe(new ProfileGiftObserver(this));
    }

    /**
     * False when the model is null or not enabled.
     */
    public boolean isModelReady() {
        return model != null && model.isEnabled();
    }

    public void leaveScene(int code) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.leaveScene(code))
                .subscribe(new ProfileNoopObserver(this));
    }

    /**
     * flag is not sent with the request. It is only carried by the callback to the view.
     */
    public void loadCpInfo(long userId, boolean flag) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCpInfo(userId))
                .subscribe(new CpInfoCallback(this, flag));
    }

    public void updateCastleState(long userId) {
        // An id of zero or below, or a missing model, ends the call without touching the block
        // controller. Example: with userId 42 and the model enabled, blockUser(42, false) is
        // called; with the model disabled, blockUser(42, true) is called.
        if (model == null || userId <= 0L) {
            return;
        }
        // Toggles the current state
        blockController.blockUser(userId, !model.isEnabled());
    }

    /**
     * limit is passed unchanged to getUnreadMoment.
     */
    public void loadUnreadMoments(int limit) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUnreadMoment(limit))
                .subscribe(new ProfileListObserver(this));
    }
}
