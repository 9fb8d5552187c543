/*
 * View contract for the profile detail screen. Each loaded response type, such as the relation,
 * room, message map, water info or visitors, has its own display callback. A caller therefore
 * invokes one method per finished request, plus one for the exception-status result.
 */
package com.za.youth.ui.profile.view;

import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.ui.profile.model.CastleMessageMap;
import com.za.youth.ui.profile.model.CastleRoomInfo;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.ui.profile.model.SeedWaterInfo;
import com.za.youth.ui.profile.model.StatusIds;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.ui.profile.model.VisitorList;
import com.talreren.base.view.BaseView;

public interface ProfileDetailView extends BaseView {

    /**
     * isPhotoChange tells the view whether this relation update includes a photo change.
     */
    void showPhotoUpdate(CpRelation response, boolean isPhotoChange);

    void showGuide(UserProfile response);

    void showEntry(CastleRoomInfo response);

    void showTip(CastleMessageMap response);

    void showBadge(SeedWaterInfo response);

    void showLikeCount(CastleHallInfo response);

    void showCover(VisitorList response);

    void showVisitors(SeedGrowthDetail response);

    /**
     * Delivers the blacklist state, the isBEED flag and the like value together in one call.
     */
    void updateStatus(boolean isBlackList, boolean isBEED, int like);

    void getExceptionStatusSuc(StatusIds statusIds);
}
