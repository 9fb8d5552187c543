/*
 * Loads the data blocks of one user's castle page, each with its own request and its own callback
 * class. Every load method builds a request bound to the view's lifecycle provider and wraps one
 * service call. It then subscribes a callback that receives this presenter and writes its result
 * into the shared view field. The loads are independent of one another and may be called in any
 * order.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.ui.moments.api.MomentsService;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.view.ProfileSummaryView;
import com.talreren.network.NetworkManager;

public class CastlePresenter {

    /**
     * Built once when the presenter is constructed. Moments use a separate service that is created
     * at call time in loadCastleMoments.
     */
    private ProfileService service = NetworkManager.createService(ProfileService.class);
    /**
     * Package-private so the callbacks in this package can reach it.
     */
    ProfileSummaryView view;

    public CastlePresenter(ProfileSummaryView view) {
        this.view = view;
    }

    public void loadCastlePhotos(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCastlePhotos(userId))
                .subscribe(new CastlePhotosCallback(this));
    }

    public void loadCastleHonor(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getHonorInfo(userId))
                .subscribe(new CastleHonorCallback(this));
    }

    public void loadCastleLiveRecord(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getLiveRecord(userId))
                .subscribe(new CastleLiveRecordCallback(this));
    }

    public void loadCastleGifts(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getReceiveGiftList(userId))
                .subscribe(new CastleReceiveGiftCallback(this));
    }

    public void loadCastleShowDetail(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getUserShowDetailInfo(userId, 6L))
                .subscribe(new CastleFashionCallback(this));
    }

    public void loadCastleBasicInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCastleBasicInfo(userId))
                .subscribe(new CastleBasicInfoCallback(this));
    }

    /**
     * Requests one page of 20 moments after lastId and hands userId to the callback. The callback
     * passes true as showMoments' first argument only when userId is 0.
     */
    public void loadCastleMoments(long lastId, long userId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(NetworkManager.createService(MomentsService.class).getObjectMoment(userId, 20, lastId))
                .subscribe(new MomentListCallback(this, userId));
    }
}
