/*
 * Drives switching a live room between video mode (type 0) and voice mode (type 1) for a view that
 * implements LiveSwitchView. Requests arrive both as EventBus events and as IM messages. An
 * IntPair event or a type-change IM notice opens the matching switch dialog component. An
 * IntHolder event records the target type and sets the switched flag. When a game ends,
 * tryHandleGameEnd asks the server to change the type, and SwitchTypeCallback then either opens
 * the other anchor screen or calls showSwitchFailToast. The constructor registers with EventBus,
 * so unregisterEventBus must be called when the presenter is no longer needed.
 */
package com.za.youth.live.switching;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.live_start.api.LiveWatchService;
import com.za.youth.ui.live_video.entity.IntHolder;
import com.za.youth.ui.live_video.entity.IntPair;
import com.za.youth.ui.live_video.entity.IntWrapper;
import com.za.youth.ui.live_video.entity.LiveRoomInfoEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.live_voice.VideoToVoiceDialogComponent;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.ui.live_voice.VoiceToVideoDialogComponent;
import com.za.youth.widget.CoolToast;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间类型切换的处理抽象逻辑，是朋友视频和朋友语音切换的逻辑的抽象
 */
public class LiveSwitchPresenter<T extends LiveSwitchView> implements LiveSwitchMarker {

  /**
   * Also read by SwitchTypeCallback, which casts it to Context to start navigation.
   */
  T view;

  /**
   * Becomes true on the first IntHolder event and is never set back to false in this class;
   * tryHandleGameEnd and isSwitched report it.
   */
  private boolean switched = false;
  /**
   * Target type after a switch event, 0 for video and 1 for voice; it also picks the failure
   * message in showSwitchFailToast.
   */
  public int liveType;
  /**
   * Passed on as the "live_room_params" extra when the new anchor screen is opened after a
   * successful switch.
   */
  public LiveRoomInfoEntity roomParams;

  /**
   * Because registration happens here, every instance receives IntPair and IntHolder posts until
   * unregisterEventBus runs.
   */
  public LiveSwitchPresenter(T view) {
    this.view = view;
    EventBus.getDefault().register(this);
  }

  /**
   * Any liveType other than 1 gets the video-mode text. Exceptions from the view are printed and
   * swallowed, so nothing thrown here reaches the network callback that calls it.
   */
  final void showSwitchFailToast() {
    try {
      if (this.liveType == 1) {
        view.showToast("啊哦~直播间切换语音模式失败了~");
      } else {
        view.showToast("啊哦~直播间切换视频模式失败了~");
      }
      view.dismissLoading();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  ////////////////////////////////event bus start////////////////////////////////

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowVoiceToVideo(IntPair pair) {
    // 非 liveType == VOICE_TYPE
    if (pair.first == 0) {
      // A first value of 0 means the room is going to video. Only a voice anchor screen shows
      // VoiceToVideoDialogComponent; any other view ignores the event. The second value travels to
      // the dialog as "toastDuration".
      if (view instanceof VoiceLiveAnchorActivity) {
        try {
          VoiceToVideoDialogComponent dialogFragment = new VoiceToVideoDialogComponent();
          Bundle bundle = new Bundle();
          bundle.putInt("toastDuration", pair.second);
          dialogFragment.setArguments(bundle);
          FragmentTransaction beginTransaction = view.getSupportFragmentManager().beginTransaction();
          FragmentTransaction addTransaction = beginTransaction.add(dialogFragment, "VoiceToVideoDialogComponent");
          VdsAgent.onFragmentTransactionAdd(beginTransaction, dialogFragment, "VoiceToVideoDialogComponent",
              addTransaction);
          // commitAllowingStateLoss lets the add go through even after the host has saved its
          // state, instead of throwing; any other exception is only logged.
          addTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
          Logger.error(e.getMessage());
        }
      }
    } else {
      // Any non-zero first value means going to voice, which is handled only when the view is a
      // LiveAnchorActivity.
      if (view instanceof LiveAnchorActivity) {
        try {
          VideoToVoiceDialogComponent dialogFragment = new VideoToVoiceDialogComponent();
          Bundle bundle = new Bundle();
          bundle.putInt("toastDuration", pair.second);
          dialogFragment.setArguments(bundle);
          FragmentTransaction beginTransaction = view.getSupportFragmentManager().beginTransaction();
          FragmentTransaction addTransaction = beginTransaction.add(dialogFragment, "VideoToVoiceDialogComponent");
          VdsAgent.onFragmentTransactionAdd(beginTransaction, dialogFragment, "VideoToVoiceDialogComponent",
              addTransaction);
          addTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
          Logger.error(e.getMessage());
        }
      }
    }
  }

  /**
   * Runs on the main thread. The posted value becomes liveType without a range check, and the view
   * is then told through onLiveTypeChanged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSwitchLiveType(IntHolder switchType) {
    liveType = switchType.value;
    switched = true;
    if (view != null) {
      view.onLiveTypeChanged();
    }
  }
////////////////////////////////event bus end////////////////////////////////

  public void setRoomParams(LiveRoomInfoEntity roomParams) {
    this.roomParams = roomParams;
  }

  /**
   * Must run before the presenter is dropped; otherwise EventBus keeps the instance registered and
   * keeps delivering events to it.
   */
  public void unregisterEventBus() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * 如果是游戏结束带来的直播间切换，那么就处理之
   */
  public boolean tryHandleGameEnd(GameEndMsg gameEndMsg) {
    // Nothing is requested unless a switch event has arrived and the view is a Context, which
    // SwitchTypeCallback needs for navigation. Example: after IntHolder(1), a game end sends
    // updateLiveType(1) with the GameEndMsg and returns true. Before any switch event it returns
    // false. A liveType outside 0 and 1 sends nothing but still returns true.
    if (switched && view instanceof Context) {
      switch (liveType) {
        case 0:
          //视频
          requestLiveTypeUpdate(0, gameEndMsg);
          break;
        case 1:
          //语音
          requestLiveTypeUpdate(1, gameEndMsg);
          break;
      }
    }

    return switched;
  }

  public boolean isSwitched() {
    return switched;
  }

  /**
   * Returns true for the four recognised codes even when their JSON fails to parse, so those
   * messages count as consumed; any other code returns false.
   */
  public boolean handleImMessage(MessageEnvelope messageEnvelope) {
    switch (messageEnvelope.code) {
      case ILiveMsgType.LIVE_TYPE_CHANGE_NOTIFY:
        try {
          // The notice carries "liveType" and "toastDuration". They are fed straight into
          // onShowVoiceToVideo, the same path an IntPair event takes, without going through
          // EventBus. A missing key throws JSONException, and no dialog opens.
          JSONObject jsonObject = new JSONObject(messageEnvelope.content);
          int liveType = jsonObject.getInt("liveType");
          int toastDuration = jsonObject.getInt("toastDuration");
          onShowVoiceToVideo(new IntPair(liveType, toastDuration));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return true;
      case ILiveMsgType.LIVE_TYPE_CHANGE_SUCCEED_NOTIFY:
        try {
          // Appending "" turns a null content into the text "null", which is not a JSON object, so
          // it throws and is caught.
          JSONObject jsonObject = new JSONObject(messageEnvelope.content + "");
          String showText = jsonObject.getString("showText");
          // An empty showText gives no notice, but the log line still runs.
          if (!StringUtils2.isEmpty(showText)) {
            view.showNotice(showText);
          }
          Log.i("devtag", "[handleImNotify] showText=" + showText);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      case ILiveMsgType.LIVE_REJECT_DIRECT_INVITE_LINK_MIC:
        try {
          JSONObject jsonObject = new JSONObject(messageEnvelope.content);
          // optString with a "" default means a missing key leads to no event, no toast and no
          // post.
          String text = jsonObject.optString("text", "");
          Logger.info("[handleNotifyMsg] im 1029 text:" + text);
          if (!StringUtils2.isEmpty(text)) {
            // Exposure event; ExtString2 is "2" when the view is a VoiceLiveActivity and "1"
            // otherwise.
            AccessPointEvent.newInstance()
                .setResourceKey("SFInvite")
                .setAccessPoint(4)
                .setAccessPointDesc("对方上麦失败提示曝光")
                .setExtString2(view instanceof VoiceLiveActivity ? "2" : "1")
                .send();
            // The text "连麦已超时" is tracked and posted but not toasted. Every other text is shown,
            // with the view cast to Context.
            if (!text.equals("连麦已超时")) {
              CoolToast.show((Context) view, text,
                  R.drawable.ic_emoji, 1);
            }
            // IntWrapper(4) goes to other EventBus subscribers whenever the text is non-empty,
            // whether or not a toast was shown.
            EventBus.getDefault().post(new IntWrapper(4));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return true;
      // Recognised and consumed with no action.
      case ILiveMsgType.LIVE_RECEIVE_DIRECT_INVITE_LINK_MIC:
        return true;
    }
    return false;
  }

  /**
   * 请求服务端更新直播间类型
   */
  public void requestLiveTypeUpdate(int liveType, GameEndMsg gameEndMsg) {
    // The request is built with a null lifecycle provider. SwitchTypeCallback receives this
    // presenter, the requested type and the game-end message so it can act on the reply.
    LiveWatchService liveWatchService = NetworkManager.createService(LiveWatchService.class);
    NetworkManager.newLifecycleRequestBuilder(null)
        .createCall(liveWatchService.updateLiveType(liveType))
        .subscribe(new SwitchTypeCallback(this, liveType, gameEndMsg));
  }
}
