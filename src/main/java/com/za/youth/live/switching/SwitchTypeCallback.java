/*
 * Handles the server's reply to a live-type update started by
 * LiveSwitchPresenter.requestLiveTypeUpdate. On success it routes to the anchor screen for the
 * requested type, carrying the presenter's room parameters and a switch flag, and shows a short
 * toast. On failure or error it lets the base class run and then asks the presenter to show its
 * failure toast.
 */
package com.za.youth.live.switching;

import android.content.Context;

import com.za.youth.App;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.talreren.base.util.ToastUtils;

/**
 * 直播间类型切换的回调,处理朋友视频和语音切换的时候对应的UI处理，显示切换的时候的处理的Toast提示
 */
class SwitchTypeCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

  /**
   * Source of roomParams and, cast to Context, of the view used to start navigation.
   */
  final LiveSwitchPresenter presenter;
  final int liveType;
  final GameEndMsg gameEndMsg;

  SwitchTypeCallback(LiveSwitchPresenter presenter, int liveType, GameEndMsg gameEndMsg) {
    this.presenter = presenter;
    this.liveType = liveType;
    this.gameEndMsg = gameEndMsg;
  }

  @Override
  public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {
    // 0 opens the video anchor route and 1 the voice anchor route; any other type does nothing on
    // success.
    if (liveType == 0) {
      // 切换视频直播
      com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/live/liveAnchorActivity");
      arouter.withSerializable("live_room_params", presenter.roomParams);
      arouter.withString("source", "LiveStartPage");
      arouter.withBoolean("switch_live_type", true);
      arouter.navigation((Context) presenter.view);
      ToastUtils.show(App.getAppContext(), "切换至视频模式");
    } else if (liveType == 1) {
      // 切换语音直播
      com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/live/voiceLiveAnchorActivity");
      arouter.withSerializable("live_room_params", presenter.roomParams);
      arouter.withString("source", "LiveStartPage");
      arouter.withBoolean("switch_live_type", true);
      // Only the voice route receives the GameEndMsg, which may be null when the update did not
      // come from a game end.
      arouter.withSerializable("game_end_data", gameEndMsg);//游戏结束消息
      arouter.navigation((Context) presenter.view);
      ToastUtils.show(App.getAppContext(), "切换至语音模式");
    }
  }

  @Override
  public void onFailure(String errMsg, String errCode) {
    super.onFailure(errMsg, errCode);
    // Base-class handling runs first, then the presenter's failure toast and loading dismissal.
    presenter.showSwitchFailToast();
  }

  @Override
  public void onError(Throwable t) {
    super.onError(t);
    presenter.showSwitchFailToast();
  }

}
