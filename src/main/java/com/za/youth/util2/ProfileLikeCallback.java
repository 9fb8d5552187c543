/*
 * Finishes one like request. On success it tells the optional listener, shows any message the
 * server returned, and posts a ProfileLikeEvent. On failure or error it lets the base class run
 * and tells the listener the like failed, without posting any event.
 */
package com.za.youth.util2;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ProfileLikeEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.ToastUtils;

/**
 * 主动点赞动作的回调，处理点赞请求的响应结果
 */
final class ProfileLikeCallback extends ResponseCallback<ApiResponse<ApiResponse.MsgData>> {

  /**
   * type is not sent with the request; it only travels in the ProfileLikeEvent event posted on
   * success.
   */
  final int type;
  final long userId;
  /**
   * May be null; every use checks it first.
   */
  final ProfileLikeHelper.LikeResultListener listener;

  ProfileLikeCallback(ProfileLikeHelper.LikeResultListener listener, long userId, int type) {
    this.listener = listener;
    this.userId = userId;
    this.type = type;
  }

  @Override
  public void onSuccess(ApiResponse<ApiResponse.MsgData> response) {
    if (listener != null) {
      listener.onLikeSuccess(userId);
    }
    // The toast appears only when data is present and its msg is non-empty.
    if (response.data != null && !TextUtils.isEmpty(response.data.msg)) {
      ToastUtils.show(App.getAppContext(), response.data.msg);
    }

    // Subscribers learn of the like through ProfileLikeEvent(userId, type).
    EventBusUtil.post(new ProfileLikeEvent(userId, type));
  }

  @Override
  public void onFailure(String errCode, String msg) {
    // Base-class handling runs first, then the listener; userId is passed so one listener can tell
    // several likes apart.
    super.onFailure(errCode, msg);
    if (listener != null) {
      listener.onLikeFailure(userId);
    }
  }

  @Override
  public void onError(Throwable t) {
    super.onError(t);
    if (listener != null) {
      listener.onLikeFailure(userId);
    }
  }

}
