package com.za.youth.ui.playground.view;

import com.za.youth.ui.playground.entity.GameListEntity;
import com.talreren.base.view.BaseView;

/**
 * Both errCode and errMsg of showError are null when the request threw instead of returning a
 * failure.
 */
public interface PlayGroundView extends BaseView {

    /**
     * 显示主页游戏列表信息
     *
     * @param data
     */
    void showPlayGroundInfo(GameListEntity data);

    /**
     * 显示错误信息
     *
     * @param errCode
     * @param errMsg
     */
    void showError(String errCode, String errMsg);

    /**
     * 匹配成功回调
     *
     * @param gameId
     */
    void onGameMatched(long gameId);

    /**
     * 显示匹配错误信息
     *
     * @param errorMessage
     */
    void showMatchError(String errorMessage);

}
