/*
 * Loads the parts of one recommended user's profile through ProfileService, each with its own
 * request. The requests are independent and tied to the view's lifecycle provider. Each has a
 * callback that reads the package-visible view field to push its result. Responses can arrive in
 * any order, so the view must not assume which part comes first.
 */
package com.za.youth.ui.swipe_recommend.presenter;

import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.swipe_recommend.contract.SwipeRecommendDataView;
import com.talreren.network.NetworkManager;

public class SwipeRecommendPresenter {
    /**
     * Left package-visible so the callback classes in this package can reach the view.
     */
    SwipeRecommendDataView view;
    private ProfileService profileService = NetworkManager.createService(ProfileService.class);

    public SwipeRecommendPresenter(SwipeRecommendDataView view) {
        this.view = view;
    }

    public void loadLiveRecord(long memberId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(profileService.getLiveRecord(memberId))
                .subscribe(new LiveRecordCallback(this));
    }

    public void loadReceiveGifts(long memberId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(profileService.getReceiveGiftList(memberId))
                .subscribe(new ReceiveGiftCallback(this));
    }

    public void loadRecommendPhotos(long memberId) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(profileService.getRecommendMomentPhoto(memberId))
                .subscribe(new RecommendPhotoCallback(this));
    }

    /**
     * The profile request is the only one whose errors reach the view, through showNetErrorView.
     */
    public void loadRecommendProfile(long memberID) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(profileService.getRecommendProfile(memberID))
                .subscribe(new RecommendProfileCallback(this));
    }


    public void loadHonorInfo(long memberID) {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(profileService.getHonorInfo(memberID))
                .subscribe(new HonorInfoCallback(this));
    }
}
