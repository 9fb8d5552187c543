/*
 * Sends a like for a user and records an analytics event. Both shorter overloads pass null for the
 * lifecycle provider, and the first also passes null for the listener. All of them end in the
 * four-argument method, which starts the request with a ProfileLikeCallback and then sends the
 * "SFLike" event.
 */
package com.za.youth.util2;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.profile.api.ProfileService;
import com.talreren.network.NetworkManager;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 用户点赞动作，发起喜欢请求并上报
 */
public class ProfileLikeHelper {

  /**
   * 喜欢某个用户
   */
  public static void likeUser(long userId, int type) {
    likeUser(userId, type, null, null);
  }

  /**
   * 喜欢某个用户, 点赞的时候，需要传递一个回调进来，持有回调的页面需要做好内存泄漏的处理
   */
  public static void likeUser(long userId, int type, LikeResultListener resultListener) {
    likeUser(userId, type, null, resultListener);
  }

  /**
   * The analytics event is sent in this same call, right after the request is subscribed, whether
   * or not the like later succeeds; type goes into it as ExtInt1.
   */
  public static void likeUser(long userId, int type, LifecycleProvider lifecycleProvider,
      LikeResultListener resultListener) {
    ProfileService profileService = NetworkManager.createService(ProfileService.class);
    NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
        .createCall(profileService.castleLike(userId))
        .subscribe(new ProfileLikeCallback(resultListener, userId, type));
    AccessPointEvent.newInstance()
        .setResourceKey("SFLike")
        .setAccessPoint(1)
        .setAccessPointDesc("主动喜欢")
        .setExtString1(String.valueOf(userId))
        .setExtInt1(type)
        .send();
  }

  /**
   * Called back with the liked userId.
   */
  public interface LikeResultListener {

    void onLikeSuccess(long userId);

    void onLikeFailure(long userId);
  }
}
