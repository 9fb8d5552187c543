/*
 * Followed member entry shown by FollowPopup; onLive selects room entry or profile on tap, and
 * updateLiveState updates isOpenNotice in place.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.za.youth.framework.network.ApiResponse;

public class MemberInfo extends ApiResponse.ListData<MemberInfo> {
    public String avatarURL;
    public boolean onLive;
    public long memberID;
    public String nickname;
    public boolean isOpenNotice;

    public String workCityStr;

    public int gender;

    public int age;
    //是否为vip
    public boolean vipFlag;

    /**
     * 是否为男，gender 为 0 时为男
     */
    public boolean isMale() {
        return 0 == gender; //0：男
    }
}
