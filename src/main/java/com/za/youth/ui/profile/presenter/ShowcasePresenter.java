/*
 * Loads the parts of a user's showcase page, one request per method. Each request is bound to the
 * view's lifecycle provider and answered by its own callback, which writes into the shared view
 * field. The methods are independent and may be called in any order or repeatedly; each call sends
 * a new request.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileTagListView;
import com.talreren.network.NetworkManager;

public class ShowcasePresenter {

    /**
     * Package-private so the five callbacks in this package can reach it.
     */
    ProfileTagListView view;
    private ProfileService service;

    public ShowcasePresenter(ProfileTagListView view) {
        this.view = view;
        this.service = NetworkManager.createService(ProfileService.class);
    }

    public void loadLiveRecord(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveRecord(userId))
                .subscribe(new LiveRecordCallback(this));
    }

    public void loadReceiveGifts(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getReceiveGiftList(userId))
                .subscribe(new ReceiveGiftListCallback(this));
    }

    public void loadUserShowCollection(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUserShowCollection(userId))
                .subscribe(new UserShowCollectionCallback(this));
    }

    /**
     * Sends the same fixed second argument, 6, as CastlePresenter.loadCastleShowDetail, but the
     * reply goes to showTagList instead of showTagItems.
     */
    public void loadUserShowDetail(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUserShowDetailInfo(userId, 6L))
                .subscribe(new UserShowDetailCallback(this));
    }

    public void loadHonorInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getHonorInfo(userId))
                .subscribe(new HonorInfoCallback(this));
    }
}
