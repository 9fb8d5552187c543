/*
 * Handles LiveRoomController.loadRoomAddition replies by storing the room entity and its rank,
 * wealth and contributor fields in the UserInfoManager singleton, then updating the view's user
 * card. The refresh flag given to the load call is carried here and passed to
 * showUserCardWithFollow.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.user.UserInfoManager;

class RoomAdditionSubscriber extends ResponseCallback<ApiResponse<LiveRoomEntity>> {
    final LiveRoomController presenter;
    final boolean refresh;

    RoomAdditionSubscriber(LiveRoomController presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomEntity> response) {
        if (response.data != null) {

            // The singleton is filled before the view calls below run, so anything those calls
            // read from UserInfoManager already has the new values.
            UserInfoManager.getInstance().setLiveRoomInfo(response.data);

            UserInfoManager.getInstance().setDayRankInfo(response.data.myDayRankInfo);
            UserInfoManager.getInstance().setWeekRankInfo(response.data.myWeekRankInfo);
            UserInfoManager.getInstance().setDayRankInfoNum(response.data.dayRankInfoNum);
            UserInfoManager.getInstance().setWeekRankInfoNum(response.data.weekRankInfoNum);
            UserInfoManager.getInstance().setWealthInfo(response.data.wealthInfo);

            UserInfoManager.getInstance().setAnchorContributorRank(response.data.anchorContributorRank);

            // showUserCard runs only when getKtvInfo is non-null, while showUserCardWithFollow
            // runs for every reply with data, so both can run for a single reply.
            if (response.data.getKtvInfo() != null) {
                presenter.view.showUserCard(response.data);
            }

            presenter.view.showUserCardWithFollow(response.data, refresh);
        }
    }

}
