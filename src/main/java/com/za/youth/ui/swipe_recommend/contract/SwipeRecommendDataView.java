/*
 * View contract that the profile presenter fills, with one method per piece of loaded user data.
 * Each method is called by its callback only when the response's data is non-null.
 */
package com.za.youth.ui.swipe_recommend.contract;

import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.swipe_recommend.model.RecommendProfileResponse;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface SwipeRecommendDataView extends BaseView {
    void showRecommendProfile(RecommendProfileResponse recommend);

    void showRecommendPhotos(List<String> photoList);

    void setReceiveGiftData(GiftWall giftWall);

    void showLiveRecord(LiveRoomStats liveRoomStats);

    void showHonorInfo(HonorLandmarkInfo honorLandmarkInfo);
}
