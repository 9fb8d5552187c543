/*
 * Sends each API result back to the game as a message built from the request's original URL and
 * the response's toString, through GameManager.sendToGame.
 */
package com.za.youth.ui.profile.manger;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_game.GameJsonBuilder;

/**
 * 游戏发起的请求结果回调处理
 */
class GameRequestResultCallback implements GameRequester.RequestCallback {
    final GameManager manager;

    GameRequestResultCallback(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String url, ApiResponse<Object> params) {
        manager.sendToGame(GameJsonBuilder.buildUrlDataJson(url, params.toString()));
    }
}
