/*
 * Callback contract through which game list data reaches the home banner view for display.
 */
package com.za.youth.ui.home.view;

import com.za.youth.ui.home.entity.GameListData;
import com.talreren.base.view.BaseView;

public interface HomeBannerView extends BaseView {
    /**
     * 展示游戏列表数据
     *
     * @param gameList data
     */
    void showRoomInfo(GameListData gameList);
}
