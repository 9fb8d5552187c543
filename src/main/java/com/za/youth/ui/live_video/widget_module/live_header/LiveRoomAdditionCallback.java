package com.za.youth.ui.live_video.widget_module.live_header;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.user.UserInfoManager;

class LiveRoomAdditionCallback extends ResponseCallback<ApiResponse<LiveRoomEntity>> {

    final LiveHeaderPresenter presenter;

    LiveRoomAdditionCallback(LiveHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomEntity> response) {
        if (response.data != null) {
            // The view is updated first, always with isAnchor false. The same response is then
            // copied field by field into UserInfoManager's shared state.
            presenter.view.setLiveRoomInfo(response.data, false);
            UserInfoManager.getInstance().setLiveRoomInfo(response.data);
            UserInfoManager.getInstance().setLiveUsers(response.data.specialEffectMap);
            UserInfoManager.getInstance().setDayRankInfo(response.data.myDayRankInfo);
            UserInfoManager.getInstance().setWeekRankInfo(response.data.myWeekRankInfo);
            UserInfoManager.getInstance().setDayRankInfoNum(response.data.dayRankInfoNum);
            UserInfoManager.getInstance().setWeekRankInfoNum(response.data.weekRankInfoNum);
            UserInfoManager.getInstance().setWealthInfo(response.data.wealthInfo);
            UserInfoManager.getInstance().setAnchorContributorRank(response.data.anchorContributorRank);
        }
    }

}
