package com.za.youth.ui.mine.view;

import com.za.youth.ui.mine.SignInDialog;
import com.za.youth.ui.mine.StarSignInDialog;

/**
 * What the 我 page asks of its presenter: the entries it opens and the data it loads.
 */
public interface MinePresenter {
    void openWallet();

    void openQueenHeart();

    void openFollowers();

    void openProfileEdit();

    void openMyMoment();

    void openProfile();

    void openFans();

    void openFeedback();

    void openSettings();

    void loadSignInInfo();

    void loadMineInfo();

    void loadOrchardTip(long userId);

    void openVipCenter(String nickName, String vipTypeStr);

    void submitSignIn(SignInDialog.SignInListener listener);

    void submitSignIn(StarSignInDialog.StarSignInListener callback);

    void openLiveHtml(String url, String type);

    void openIdentification();
}
