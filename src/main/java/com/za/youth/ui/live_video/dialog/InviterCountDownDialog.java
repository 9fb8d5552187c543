/*
 * Countdown dialog shown before a game starts, with the game icon, game name, a tip text and the
 * players' avatars in either a 1v1 or a 2v2 layout. The fluent setters only store values, and
 * initData reads them, so they must be set before initData runs. When gameType is 1, a fixed local
 * countdown starts at once. For other types, the dialog asks InviteRequest for the time left on
 * the inviter's invitation. onAccountId turns the reported milliseconds into whole seconds and
 * starts the countdown. The player JSON is parsed into groups, and the group that holds the
 * current user is drawn top/left. updateReadyTips later marks individual players as ready.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameInviteEntity;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.linkmic.ChatCallback;
import com.za.youth.ui.live_video.presenter.InviteRequest;
import com.za.youth.ui.live_video.widget.GameAvatarLayout;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.CommonDialog;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

/**
 * Also implements ChatCallback; sendInvite hands this dialog to InviteRequest, and onAccountId is
 * the method here that starts a countdown from a time value.
 */
public class InviterCountDownDialog extends CommonDialog implements View.OnClickListener, ChatCallback {
  private ImageView gameIcon;
  private TextView gameNameText;

  // 1v1
  private ConstraintLayout layout1v1Content;
  private GameAvatarLayout leftAvatarLayout;
  private GameAvatarLayout rightAvatarLayout;

  // 2v2
  private ConstraintLayout layout2v2Content;
  private GameAvatarLayout topFirstPlayer;
  private GameAvatarLayout topSecondPlayer;
  private GameAvatarLayout bottomFirstPlayer;
  private GameAvatarLayout bottomSecondPlayer;

  private TextView countDownTips;
  /**
   * Counts down in seconds; startCountDown sets its total and starts it, and onDetachedFromWindow
   * stops it.
   */
  CountDownTextView countDownText;
  private String gameIconUrl;
  private String playerListJson;
  /**
   * 1 selects the 2v2 layout and two slots per group; any other value uses the 1v1 layout with one
   * avatar per side.
   */
  int teamMode;
  /**
   * 1 starts a fixed three-second countdown; any other value shows a team-mode tip and may fetch
   * the remaining time instead.
   */
  int gameType;
  /**
   * 0 means no inviter; sendInvite runs only for a nonzero id.
   */
  private long inviterId;
  private String gameName;
  public DismissListener dismissListener;
  public OnFinishListener callback;
  /**
   * Kept for the alive check in show(); that cast requires a BaseActivity and throws
   * ClassCastException for any other Context.
   */
  private Context context;

  public InviterCountDownDialog(@NonNull Context context, boolean isFullScreen) {
    super(context, isFullScreen);
    this.context = context;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_inviter_count_down_dialog;
  }

  @Override
  protected void initViews() {
    gameIcon = findViewById(R.id.game_icon);
    gameNameText = findViewById(R.id.tv_game_name);
    layout1v1Content = findViewById(R.id.cl_1v1_content);
    leftAvatarLayout = findViewById(R.id.left_avatar_layout);
    rightAvatarLayout = findViewById(R.id.right_avatar_layout);
    layout2v2Content = findViewById(R.id.cl_2v2_content);
    topFirstPlayer = findViewById(R.id.top_first_player);
    topSecondPlayer = findViewById(R.id.top_second_player);
    bottomFirstPlayer = findViewById(R.id.bottom_first_player);
    bottomSecondPlayer = findViewById(R.id.bottom_second_player);
    countDownTips = findViewById(R.id.tv_count_down_tips);
    countDownText = findViewById(R.id.tv_count_down);
    // Fake bold is applied to the paint, so the digits render bold without a bold typeface.
    countDownText.getPaint().setFakeBoldText(true);
  }

  @Override
  protected void initListeners() {
    // Dismiss and countdown-finished events go to separate listener objects that each receive this
    // dialog.
    this.setOnDismissListener(new DialogDismissListener(this));
    countDownText.setCountDownListener(new InviteCountDownListener(this));
  }

  @Override
  protected void initData() {
    if (gameType == 1) {
      countDownTips.setText(App.getInstance().getString(R.string.play_ground_count_down_tip));
      // 3 is in seconds, the same unit onAccountId derives from milliseconds.
      startCountDown(3);
    } else {
      if (teamMode == 1) {
        countDownTips.setText(App.getInstance().getString(R.string.inviter_count_down_2v2_tip));
      } else {
        countDownTips.setText(App.getInstance().getString(R.string.inviter_count_down_1v1_tip));
      }
      // With inviterId 0 this branch starts no countdown at all; only a later onAccountId call
      // would start one.
      if (inviterId != 0) {
        sendInvite();
      }
    }
    /***
     * 设置游戏图标
     */
    if (!StringUtils2.isEmpty(gameIconUrl)) {
      // Loads the remote icon with 10dp rounded corners; on a failed load the error drawable is
      // shown instead.
      RequestBuilder requestBuilder = ImageLoader.newRequest();
      requestBuilder.bindTo(App.getInstance());
      requestBuilder.load(gameIconUrl);
      requestBuilder.error(R.drawable.icon_game_popupup_game_default);
      requestBuilder.roundedCorners(DimensionUtils.dpToPx(App.getInstance(), 10));
      requestBuilder.into(gameIcon);
    } else {
      // Without a URL the request loads only the default drawable, so the icon still ends up as
      // the default game image.
      RequestBuilder requestBuilder = ImageLoader.newRequest();
      requestBuilder.bindTo(App.getInstance());
      requestBuilder.loadRes(R.drawable.icon_game_popupup_game_default);
      requestBuilder.roundedCorners(DimensionUtils.dpToPx(App.getInstance(), 10));
      requestBuilder.into(gameIcon);
    }
    /***
     * 设置游戏名称
     */
    if (!StringUtils2.isEmpty(gameName)) {
      // An empty name leaves the layout's own text in place.
      gameNameText.setText(gameName);
    }
    /***
     * 设置模式
     */
    if (teamMode == 1) {
      layout1v1Content.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(layout1v1Content, View.GONE);
      layout2v2Content.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(layout2v2Content, View.VISIBLE);
    } else {
      layout1v1Content.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(layout1v1Content, View.VISIBLE);
      layout2v2Content.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(layout2v2Content, View.GONE);
    }
    /***
     * 填充数据
     */
    if (!StringUtils2.isEmpty(playerListJson)) {
      Gson gson = new Gson();
      // Each element is one group with a groupID and its own playerList, which may be null.
      List<GamePlayResultEntity> playerList = gson.fromJson(playerListJson, new GroupListTypeToken(this).getType());
      // An empty array stops here, leaving every avatar slot unbound.
      if (playerList.size() < 1) return;

      // 先找到自己在哪一组
      int topGroupId = 1;
      boolean hasFound = false;
      for (int i = 0; i < playerList.size(); i++) {
        GamePlayResultEntity groupEntity = playerList.get(i);
        if (groupEntity.playerList != null) {
          for (int j = 0; j < groupEntity.playerList.size(); j++) {
            GamePlayerEntity playerEntity = groupEntity.playerList.get(j);
            if (playerEntity.objectID == UserInfoManager.getInstance().getMemberId()) {
              topGroupId = groupEntity.groupID;
              hasFound = true;
              // Leaves only the inner loop; the hasFound check below then leaves the outer loop at
              // the first match.
              break;
            }
          }
        }
        if (hasFound) {
          break;
        }
      }
      // 填数据
      for (int i = 0; i < playerList.size(); i++) {
        GamePlayResultEntity groupEntity = playerList.get(i);
        if (groupEntity.groupID == topGroupId) {
          // 上面
          fillPlayers(groupEntity, topFirstPlayer, topSecondPlayer, leftAvatarLayout, true);
        } else {
          // 下面
          fillPlayers(groupEntity, bottomFirstPlayer, bottomSecondPlayer, rightAvatarLayout, false);
        }
      }
    }
  }

  /**
   * The parameter names say top and left, but the bottom/right views are passed for the other
   * group. In 2v2, index 0 fills the first slot and every later player overwrites the second slot.
   * In 1v1, each player overwrites the single slot, so the last player in the list is the one
   * shown.
   */
  private void fillPlayers(GamePlayResultEntity groupEntity, GameAvatarLayout topFirstPlayer, GameAvatarLayout topSecondPlayer, GameAvatarLayout leftAvatarLayout, boolean isTop) {
    List<GamePlayerEntity> playerEntities = groupEntity.playerList;
    if (playerEntities != null && playerEntities.size() > 0) {
      for (int j = 0; j < groupEntity.playerList.size(); j++) {
        GamePlayerEntity playerEntity = groupEntity.playerList.get(j);
        if (teamMode == 1) {
          if (j == 0) {
            topFirstPlayer.bindData(playerEntity.avatarURL, playerEntity.nickname, playerEntity.gender, isTop, playerEntity.hasReady);
            // The ready tip appears only for the role-1 player of group 1, whichever side that
            // group is drawn on.
            if (groupEntity.groupID == 1 && playerEntity.role == 1) {
              topFirstPlayer.setGameReadyTip(View.VISIBLE);
            }
          } else {
            topSecondPlayer.bindData(playerEntity.avatarURL, playerEntity.nickname, playerEntity.gender, isTop, playerEntity.hasReady);
          }
        } else {
          leftAvatarLayout.bindData(playerEntity.avatarURL, playerEntity.nickname, playerEntity.gender, isTop, playerEntity.hasReady);
          if (groupEntity.groupID == 1 && playerEntity.role == 1) {
            leftAvatarLayout.setGameReadyTip(View.VISIBLE);
          }
        }
      }
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the ticking once the window is gone, so the countdown does not keep running for a
    // detached dialog.
    countDownText.stop();
  }

  @Override
  public void show() {
    // Showing a dialog for a destroyed or finishing activity throws a BadTokenException, so in
    // that case the call is silently skipped.
    if (!((BaseActivity) context).isDestroyed() && !((BaseActivity) context).isFinishing()) {
      super.show();
    }
  }

  /**
   * countDown is a number of seconds, as both callers pass: 3, or milliseconds divided by 1000.
   */
  private void startCountDown(long countDown) {
    countDownText.setTotalTime(countDown);
    countDownText.start();
  }

  /**
   * Each setter returns this so calls can be chained before show().
   */
  public InviterCountDownDialog setGameIconUrl(String gameIconUrl) {
    this.gameIconUrl = gameIconUrl;
    return this;
  }

  public InviterCountDownDialog setPlayerListJson(String playerListJson) {
    this.playerListJson = playerListJson;
    return this;
  }

  public InviterCountDownDialog setTeamMode(int teamMode) {
    this.teamMode = teamMode;
    return this;
  }

  public InviterCountDownDialog setInviterId(long inviterId) {
    this.inviterId = inviterId;
    return this;
  }

  public InviterCountDownDialog setGameName(String gameName) {
    this.gameName = gameName;
    return this;
  }

  public InviterCountDownDialog setGameType(int gameType) {
    this.gameType = gameType;
    return this;
  }

  @Override
  public void onInviteEnd() {

  }

  @Override
  public void onGameInvite(GameInviteEntity gameInviteEntity) {

  }

  /**
   * Re-parses the stored JSON on every call and looks for the matching objectID in every group.
   * Unlike initData, it maps groups by absolute id: group 1 goes to the top row and group 2 to the
   * bottom. Role 1 goes to the first slot and any other role to the second. Groups with other ids
   * are ignored. Only the 2v2 slots are touched.
   */
  public void updateReadyTips(long userId) {
    if (!StringUtils2.isEmpty(playerListJson)) {
      Gson gson = new Gson();
      List<GamePlayResultEntity> playerList = gson.fromJson(playerListJson, new LiveEntityListTypeToken(this).getType());
      if (playerList.size() < 1) return;
      for (int i = 0; i < playerList.size(); i++) {
        GamePlayResultEntity groupEntity = playerList.get(i);
        List<GamePlayerEntity> playerEntities = groupEntity.playerList;
        if (playerEntities != null && playerEntities.size() > 0) {
          for (int j = 0; j < groupEntity.playerList.size(); j++) {
            GamePlayerEntity playerEntity = groupEntity.playerList.get(j);
            if (userId == playerEntity.objectID) {
              if (groupEntity.groupID == 1) {
                if (playerEntity.role == 1) {
                  topFirstPlayer.setGameReadyTip(View.VISIBLE);
                } else {
                  topSecondPlayer.setGameReadyTip(View.VISIBLE);
                }
              } else if (groupEntity.groupID == 2) {
                if (playerEntity.role == 1) {
                  bottomFirstPlayer.setGameReadyTip(View.VISIBLE);
                } else {
                  bottomSecondPlayer.setGameReadyTip(View.VISIBLE);
                }
              }
            }
          }
        }
      }
    }
  }

  public interface DismissListener {
    void dismiss();
  }

  public interface OnFinishListener {
    void onFinish();
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  public void setCallback(OnFinishListener callback) {
    this.callback = callback;
  }

  @Override
  public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
    return null;
  }

  @Override
  public void onAccountId(long millisUntilFinished) {
    startCountDown(millisUntilFinished / 1000);
  }


  private void sendInvite() {
    // A new InviteRequest is built on every call, with this dialog passed in.
    new InviteRequest(this).getLeftTime(inviterId);
  }
}
