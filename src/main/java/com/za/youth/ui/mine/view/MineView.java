/*
 * UI callbacks used by the personal page's observers: whole-object show methods for page info,
 * check-in record, orchard tip and dress-up data, plus per-field setters that UserInfoObserver
 * fills from MineUserInfo.
 */
package com.za.youth.ui.mine.view;

import com.za.youth.ui.mine.model.MineFashionData;
import com.za.youth.ui.mine.model.MineUserInfo;
import com.za.youth.ui.mine.model.SignInInfo;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.talreren.base.view.BaseView;

public interface MineView extends BaseView {
    void showUserInfo(MineUserInfo info);

    void showSignInInfo(SignInInfo info);

    void showOrchardTip(SeedGrowthDetail detail);

    void showFashion(MineFashionData data);

    void showNopassTips(boolean nopassFlag, String tips);

    void setNickname(String nickName);

    void setAvatarURL(String avatarURL);

    void setFollowCount(int followCount);

    void setFansCount(int fansCount);

    /**
     * Called by UserInfoObserver with the server's hasCheckin value and by both check-in observers
     * with the result of a submission.
     */
    void setHasCheckin(boolean hasCheckin);

    void setGender(int gender);

    void setVip(boolean isVip);

    void showGenderIcon(int gender);
}
