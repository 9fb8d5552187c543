/*
 * Runs an anonymous voice-chat matching screen. The user matches through MatchPresenter, a
 * match-success IM message opens a voice call in the matched channel, and later IM messages or
 * call-engine events end the call, reveal the partner's profile or deliver a gift.
 * SecretChatController keeps the screen state (2 while matching, 3 during a call), the current
 * match and the call engine. This activity drives the controller from back presses, button clicks,
 * IM messages and engine callbacks, and the controller reports back through onStatusChanged, which
 * swaps the visible controls and the tracked page name. The engine is set up at most once, either
 * after a match or at once when a channel already exists. A first-run guide animation delays the
 * live-connection check until it has finished.
 */
package com.za.youth.ui.live.business.secret_chat;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.account.UserManager;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.StatisticsTracker;
import com.za.youth.ui.live.bean.message.EndChatMessage;
import com.za.youth.ui.live.bean.message.GiftMessage;
import com.za.youth.ui.live.bean.message.ImMatchSuccessMsg;
import com.za.youth.ui.live.bean.message.OpenProfileMessage;
import com.za.youth.ui.live.bean.parser.JsonParser;
import com.za.youth.ui.live.business.secret_chat.entity.InitInfo;
import com.za.youth.ui.live.business.secret_chat.listener.MatchListener;
import com.za.youth.ui.live.business.secret_chat.presenter.MatchPresenter;
import com.za.youth.ui.live.business.secret_chat.voice_view.SecretVoiceView;
import com.za.youth.ui.live_video_conn.helper.ChannelManager;
import com.za.youth.ui.live_video_conn.helper.LiveConnChecker;
import com.za.youth.ui.live_video_conn.live_views.config.CameraConfig;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.utils.listener.BaseClickListener;
import com.talreren.android.im.business.ImManager;
import com.talreren.android.im.business.entity.ImMessage;
import com.talreren.android.im.business.listener.ImMessageListener;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.utils.ConfigUtils;
import com.talreren.base.utils.DensityUtils;
import com.talreren.base.utils.LoadingUtils;
import com.talreren.base.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretChatActivity extends BaseActivity implements
    SecretChatController.SecretChatViewCallback, MatchListener {

  private MatchPresenter matchPresenter;
  private SecretVoiceView voiceView;
  private SecretChatController controller;
  private FrameLayout funcButtons;
  private CameraConfig liveConn;
  /**
   * Set by startCall and never cleared. It stops the engine from being set up twice and lets
   * releaseChannel leave a channel only after setup has happened.
   */
  private boolean matched = false;
  private View closeButton;
  private ImageView callRecordsButton;
  private LottieAnimationView guideAnimView;
  private LottieAnimationView guideFontAnimView;
  /**
   * Created only when the guide animation plays; it delays the post-animation step and is cleared
   * in onDestroy.
   */
  private Handler handler;
  public TestPanelView testPanel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the screen on while this activity's window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_secret_chat;
  }

  @Override public void init() {
    matchPresenter = new MatchPresenter(this);
  }

  @Override protected void initImmersionBar() {
    getImmersionBar().keyboardEnable(isKeyboardEnable()).init();
  }

  /**
   * Configures the controller for a call with video disabled, using the cached camera config, then
   * initialises the engine and attaches the engine-event listener. Calls after the first do
   * nothing.
   */
  private void startCall() {
    if (!matched) {
      matched = true;
      controller.setMode(0);
      controller.setCameraConfig(createCameraConfig());
      controller.setVideoEnabled(false);
      controller.initEngine();
      controller.setCallEventListener(new SecretChatController.CallEventListener() {
        @Override public void onUserJoined(String channel, int what) {
          testPanel.log("#声网# 用户:" + what + " 进入房间" + channel
              + "成功");
        }

        @Override public void onUserOffline(int uid) {
          // Only the matched partner leaving ends the call: the departing uid must equal the
          // current match's fromUserId, and a call must be active.
          ImMatchSuccessMsg msg = controller.getMatchHolder().getMatchInfo();
          if (msg != null && msg.fromUserId == uid) {
            if (isCallActive()) {
              releaseChannel();
              // This is the same leave-and-report path as end-chat message 1002.
              controller.updateStatus(3, 21);
            }
          }
          testPanel.log("#声网# 用户挂断：" + uid);
        }

        @Override public void onError(int error, String value) {
          testPanel.log("#声网# 出错：" + value);
          if (!TextUtils.isEmpty(value)) ToastUtils.show(getContext(), value);
          switch (error) {
            // Error 25 drops the channel and returns the screen to state 1.
            case 25:
              releaseChannel();
              controller.setState(1);
              break;
          }
        }

        @Override public void onJoinSuccess(int uid) {
          testPanel.log("#声网#  有用户:" + uid + " 加入房间");
          StatisticsTracker.matchView().page("WhisperMatchPage")
              .action("ConnectSuccess")
              .extra(uid)
              .track();
        }
      });
    }
  }

  /**
   * Lazily builds one CameraConfig per activity, tagged with the signed-in user's id.
   * handleImMessage later writes the channel name and key into this same object.
   */
  private CameraConfig createCameraConfig() {
    if (liveConn == null) {
      liveConn = CameraConfig.create();
      liveConn.options.userId = String.valueOf(UserManager.getInstance().getUserId());
    }
    return liveConn;
  }

  @Override public void findViews() {
    voiceView = find(R.id.container);
    funcButtons = find(R.id.layout_secret_chat_func_buttons);
    controller = new SecretChatController(this);
    controller.setup(voiceView, matchPresenter);
    closeButton = find(R.id.iv_secret_chat_close);
    callRecordsButton = find(R.id.iv_secret_chat_call_records);
    guideAnimView = find(R.id.guide_anim_view);
    guideFontAnimView = find(R.id.guide_font_anim_view);
    testPanel = find(R.id.test_pannel_view);
  }

  @Override public void bindListener() {
    ButtonClickListener onClickListener = new ButtonClickListener();
    closeButton.setOnClickListener(onClickListener);
    // Every child of the function-button container shares one click listener, which dispatches on
    // the view id.
    for (int i = 0, len = funcButtons.getChildCount(); i < len; i++) {
      funcButtons.getChildAt(i).setOnClickListener(onClickListener);
    }
    controller.setCallback(this);
    // Registered here and removed in onDestroy, so IM messages are handled only while this
    // activity exists.
    ImManager.addListener(imListener);
    guideAnimView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {

      }

      @Override public void onAnimationEnd(Animator animator) {
        // Half a second after the guide finishes, both guide views are hidden and the
        // live-connection check runs. This is the same step taken at once when the guide is
        // skipped.
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            guideAnimView.setVisibility(View.GONE);
            guideFontAnimView.setVisibility(View.GONE);
            initLiveEngine();
          }
        }, 500);
      }

      @Override public void onAnimationCancel(Animator animator) {

      }

      @Override public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    controller.resume();
    // The home page view is reported on every resume, with pageName giving the sub-page shown
    // last.
    reportHomePage();
  }

  @Override protected void onPause() {
    super.onPause();
    controller.pause();
  }

  @Override public void initViewData() {
    // A non-empty channel already in ChannelManager lets the engine be set up now instead of
    // waiting for onMatched.
    String channel = ChannelManager.getInstance().getChannel();
    if (!TextUtils.isEmpty(channel)) {
      startCall();
    }
    controller.setState(1);
    // The guide plays only on the first visit: the flag defaults to true and is stored as false
    // before the animation starts.
    boolean showGuideAnim = ConfigUtils.getBoolean(this, "live_secret_chat_show_guide_anim", true);
    if (showGuideAnim) {
      WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics outMetrics = new DisplayMetrics();
      if (wm != null) {
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        // Scales the guide, laid out for a 375x670dp frame, by the larger of the width and height
        // ratios so it fills the screen both ways. A 1080x2340px screen at 3x density gives
        // 1080/1125 = 0.96 and 2340/2010 = 1.16, so the scale is 1.16.
        float scaleW = 1f * widthPixels / DensityUtils.dp2px(getContext(), 375);
        float scaleH = 1f * heightPixels / DensityUtils.dp2px(getContext(), 670);
        guideAnimView.setScale(scaleW > scaleH ? scaleW : scaleH);
      }
      ConfigUtils.putBoolean(this, "live_secret_chat_show_guide_anim", false);
      guideAnimView.playAnimation();
      guideAnimView.setOnClickListener(null);
      guideFontAnimView.playAnimation();
      handler = new Handler(Looper.getMainLooper());
    } else {
      guideAnimView.setVisibility(View.GONE);
      guideFontAnimView.setVisibility(View.GONE);
      initLiveEngine();
    }
  }

  @Override public void onBackPressed() {
    handleBack();
  }

  /**
   * In state 2 the pending match is cancelled and the screen returns to state 1. In state 3 the
   * controller gets status action 9 instead of the screen closing. Any other state closes the
   * screen.
   */
  private void handleBack() {
    switch (controller.getState()) {
      case 2:
        matchPresenter.cancelMatch(false);
        controller.setState(1);
        break;
      case 3:
        controller.updateStatus(3, 9);
        break;
      default:
        finish();
        break;
    }
  }

  @Override
  public void onConnectionChanged(boolean isConnected) {
  }

  @Override
  public void onMessageReceived(String messageId, String content) {
    // 在通话状态下显示
    if (isCallActive()) {
      ToastUtils.show(getContext(), content);
    }
  }

  @Override public void onMatched(InitInfo info) {
    // The app id from the match info is stored in ChannelManager before the engine is set up.
    ChannelManager.getInstance().setAppId(info.agoraAppId);
    startCall();
  }

  /**
   * Dispatches an IM payload by its type field. Each branch logs to the test panel. Branches 1002
   * to 1004 act only on a parsed payload during an active call, and 1001 acts only while the state
   * is 2.
   */
  private void handleImMessage(int msg, String content) {
    Log.i("chat_tag","msg:"+msg+" content:"+ content);
    switch (msg) {
      case 1001:
        ImMatchSuccessMsg matchSuccess = JsonParser.parse(content, ImMatchSuccessMsg.class);
        testPanel.log("收到匹配成功的消息:" + content);
        if (matchSuccess == null) {
          break;
        }

        if (controller.getState() == 2) {
          // 这里检查是否是正在match的确认消息,
          int mathChId = controller.getMatchHolder().getMatchId();
          // Stale or repeated match messages are dropped. With a current match id of 12, an
          // incoming 12 or 11 is ignored and 13 is accepted.
          if (mathChId >= matchSuccess.o2oaudioMatchId) {
            testPanel.log("收到匹配成功的消息:" + matchSuccess.o2oaudioMatchId + " 被丢弃,上一场id为：" + controller.getMatchHolder().getMatchId());
            break;
          }
          controller.getMatchHolder().setMatchInfo(matchSuccess);
          // The channel name and key go into the config that startCall handed to the controller;
          // the call is then prepared and the screen moves to state 3.
          liveConn.options.channelName = matchSuccess.channel;
          liveConn.options.channelKey = matchSuccess.channelKey;
          controller.prepareCall();
          controller.setState(3);
          controller.updateStatus(3, 1);
          testPanel.log("匹配消息真正执行:" + matchSuccess.o2oaudioMatchId);
        }
        break;
      case 1002:
        EndChatMessage chatMessage = JsonParser.parse(content, EndChatMessage.class);
        // Only an end message for the current match ends an active call; one for an older match is
        // ignored.
        if (chatMessage != null && isCallActive() && isCurrentMatch(chatMessage.o2oaudioMatchId)) {
          releaseChannel();
          controller.updateStatus(3, 21);
        }
        testPanel.log("收到结束聊天消息:" + content);
        break;
      case 1003:
        OpenProfileMessage profileMessage = JsonParser.parse(content, OpenProfileMessage.class);
        if (profileMessage != null
            && isCallActive()
            && isCurrentMatch(profileMessage.o2oaudioMatchId)) {
          controller.updateStatus(3, 15);
        }
        testPanel.log("对方公开资料消息:" + content);
        break;
      case 1004:
        GiftMessage giftMessage = JsonParser.parse(content, GiftMessage.class);
        // A gift counts only if it comes from the current partner and is addressed to the
        // signed-in user. It is stored on the match holder before the status update.
        if (giftMessage != null && isCallActive() && controller.getMatchHolder().getMatchInfo().fromUserId == giftMessage.senderID
            && giftMessage.receiverID == UserManager.getInstance().getUserId()) {
          controller.getMatchHolder().setGift(giftMessage);
          controller.updateStatus(3, 24);
        }
        testPanel.log("收到礼物消息:" + content);
        break;
    }
  }

  private boolean isCallActive() {
    return controller.isCalling();
  }

  private boolean isCurrentMatch(int matchId) {
    // False until match info has been stored, so no id matches before the first match.
    return controller.getMatchHolder().getMatchInfo() != null
        && controller.getMatchHolder().getMatchInfo().o2oaudioMatchId == matchId;
  }

  @Override protected void onDestroy() {
    // Pending guide callbacks are removed so initLiveEngine does not run after the activity is
    // gone.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    matchPresenter.destroy();
    controller.leaveChannel();
    controller.destroy();
    super.onDestroy();
    ImManager.removeListener(imListener);
    releaseChannel();
  }

  private void releaseChannel() {
    if (matched) {
      controller.leaveChannel();
    }
  }

  private String pageName = "LiveHomePage";
  /**
   * view chooses the page name used in later tracking: 2 is the match page and 3 the in-call page.
   * action chooses the controls shown: 1 shows records, function buttons and close; 2 shows close
   * and slides the function buttons out; 3 hides records and close and slides the function buttons
   * in.
   */
  @Override public void onStatusChanged(int view, int action) {
    boolean needReportPage = false;
    if (view == 2) {
      pageName = "WhisperMatchPage";
      needReportPage = true;
    } else if (view == 3) {
      pageName = "WhisperIngPage";
      needReportPage = true;
    }
    switch (action) {
      case 1:
        // A page view is reported only for action 1 with view 2 or 3, but pageName changes for any
        // action once view is 2 or 3.
        if (needReportPage) {
          reportHomePage();
        }
        callRecordsButton.setVisibility(View.VISIBLE);
        toggleFuncButtons(true);
        closeButton.setVisibility(View.VISIBLE);
        break;
      case 2:
        toggleFuncButtons(false);
        closeButton.setVisibility(View.VISIBLE);
        break;
      case 3:
        callRecordsButton.setVisibility(View.GONE);
        toggleFuncButtons(true);
        closeButton.setVisibility(View.GONE);
        break;
    }
  }

  private void reportHomePage() {
    StatisticsTracker.pageView().page("WhisperHomePage").action("PageView").param(pageName).track();
  }

  /**
   * Accepts only messages with code 999 and non-empty content. It reads the numeric type field,
   * which is 0 when absent, and hands it to handleImMessage on the UI thread. Content that is not
   * JSON is logged and dropped.
   */
  private ImMessageListener imListener = new ImMessageListener() {
    @Override
    public void onMessage(ImMessage message) {
      if (message == null) {
        return;
      }
      if (message.code != 999) {
        return;
      }
      if (TextUtils.isEmpty(message.content)) {
        return;
      }
      try {
        JSONObject jsonObject = new JSONObject(message.content);
        final int msg = jsonObject.optInt("type");
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            handleImMessage(msg, message.content);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  };

  private void initLiveEngine() {
    LiveConnChecker.check(getContext(), new LiveConnChecker.ConnCheckCallback() {
      @Override public void onCheckResult(Context context) {
      }
    }, true);
  }

  private class ButtonClickListener extends BaseClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      super.onClick(v);
      switch (v.getId()) {
        case R.id.iv_secret_chat_close:
          // With the test panel enabled, the close button toggles the panel instead of leaving.
          if (TestPanelView.isPanelEnabled()) {
            if (testPanel.getVisibility() == View.VISIBLE) {
              testPanel.setVisibility(View.GONE);
            } else {
              testPanel.setVisibility(View.VISIBLE);
            }
            break;
          }
          handleBack();
          String page;
          if (controller.getState() == 2) {
            page = "WhisperMatchPage";
          } else {
            page = "WhisperHomePage";
          }
          StatisticsTracker.clickView().page(page).action("LeaveBtnClick").track();
          break;
        case R.id.iv_secret_chat_call_records:
          ZARouter.getInstance().gotoActivity(getActivity(), "/live/chatRecordActivity");
          // pageName is set so that the next resume reports the record page as the sub-page just
          // visited.
          pageName = "WhisperRecordPage";
          StatisticsTracker.clickView().page("WhisperHomePage").action("WhisperRecordBtnClick").track();
          break;

      }
    }
  }

  /**
   * isInvisible true slides the buttons in from one parent width to the right. False slides them
   * out to the right over 250ms and hides them when the slide ends. Any running slide is cleared
   * first, and the container is made visible so a slide-out can be seen.
   */
  private void toggleFuncButtons(final boolean isInvisible) {
    TranslateAnimation animation;
    if (isInvisible) {
      animation = new TranslateAnimation(
          Animation.RELATIVE_TO_PARENT, 1f,
          Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_SELF, 0f);
    } else {
      animation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_PARENT, 1f,
          Animation.RELATIVE_TO_SELF, 0f,
          Animation.RELATIVE_TO_SELF, 0f);
    }
    animation.setDuration(250);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        if (!isInvisible) {
          funcButtons.setVisibility(View.GONE);
        }
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    funcButtons.clearAnimation();
    funcButtons.setVisibility(View.VISIBLE);
    funcButtons.startAnimation(animation);
  }

  @Override public void onRequestClose() {
    LoadingUtils.hideLoading(this);
  }

  @Override public void finish() {
    // Closes with a slide animation pair instead of the default transition.
    super.finish(R.anim.slide_top_in, R.anim.slide_bottom_out);
  }

}
