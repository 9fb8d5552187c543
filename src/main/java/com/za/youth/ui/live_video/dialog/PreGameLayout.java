/*
 * Pre-game intro view built entirely in its constructor. It inflates the layout and binds the
 * views. It then slides the VS backgrounds and player avatars in from opposite sides and fills the
 * game icon, name and players from the GameRoomEntity. Finally it registers a listener on the
 * Lottie VS view. gameType 1 uses four avatar boxes in a two-against-two arrangement; any other
 * value uses one row per side with avatar and name. The current user is always placed on the left.
 * Both the AnimatorSet and the Lottie view report to their own PreGameAnimatorListener.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.ZeroCodeChecker;
import com.talreren.base.util.DimensionUtils;

public class PreGameLayout extends FrameLayout implements View.OnClickListener {

  /**
   * May be null: the slide animation still runs with the 1v1 rows, but the icon, name and avatars
   * keep their layout defaults.
   */
  GameRoomEntity gameInfo;
  private ImageView gameIcon;
  private TextView gameNameText;

  private ImageView bgVsLeft;
  private ImageView bgVsRight;

  private ImageView leftAvatar;
  private ImageView rightAvatar;
  private TextView leftNameText;
  private TextView rightNameText;

  // 1v1
  private RelativeLayout leftRow;
  private RelativeLayout rightRow;

  // 2v2
  private RelativeLayout leftFirstContent;
  private ImageView leftFirstAvatar;
  private RelativeLayout leftSecondContent;
  private ImageView leftSecondAvatar;

  private RelativeLayout rightFirstContent;
  private ImageView rightFirstAvatar;
  private RelativeLayout rightSecondContent;
  private ImageView rightSecondAvatar;
  private Context context;
  LottieAnimationView vsView;
  AnimatorEndListener animatorEndListener;

  public PreGameLayout(Context context, GameRoomEntity gameInfo) {
    this(context, null, gameInfo);
  }

  public PreGameLayout(Context context, @Nullable AttributeSet attrs, GameRoomEntity gameInfo) {
    this(context, attrs, 0, gameInfo);
  }


  /**
   * Order matters: the layout must be inflated before findViewById, and views must be bound before
   * the animation and fill steps use them.
   */
  public PreGameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, GameRoomEntity gameInfo) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    this.gameInfo = gameInfo;
    inflateLayout();
    bindViews();
    startEntryAnimation();
    playVsAnimation();
  }

  private void bindViews() {
    gameIcon = findViewById(R.id.game_icon);
    gameNameText = findViewById(R.id.tv_game_name);

    bgVsLeft = findViewById(R.id.bg_vs_left);
    bgVsRight = findViewById(R.id.bg_vs_right);

    leftRow = findViewById(R.id.rl_left);
    leftAvatar = findViewById(R.id.left_avatar);
    leftNameText = findViewById(R.id.tv_left_name);

    rightRow = findViewById(R.id.rl_right);
    rightAvatar = findViewById(R.id.right_avatar);
    rightNameText = findViewById(R.id.tv_right_name);

    leftFirstContent = findViewById(R.id.left_first_content);
    leftFirstAvatar = findViewById(R.id.left_first_avatar);
    leftSecondContent = findViewById(R.id.left_second_content);
    leftSecondAvatar = findViewById(R.id.left_second_avatar);

    rightFirstContent = findViewById(R.id.right_first_content);
    rightFirstAvatar = findViewById(R.id.right_first_avatar);
    rightSecondContent = findViewById(R.id.right_second_content);
    rightSecondAvatar = findViewById(R.id.right_second_avatar);

    vsView = findViewById(R.id.vs_view);
  }


  private void inflateLayout() {
    inflate(context, R.layout.layout_pre_game, this);
  }

  private void startEntryAnimation() {
    // Each view moves to the first offset in 600 ms, then settles to the second in 50 ms. For
    // example, the left VS background goes to +177dp and then back to +152dp, while the right one
    // mirrors this with negative offsets.
    int vsRadius = DimensionUtils.dpToPx(App.getInstance(), 177);
    int vsRadius1 = DimensionUtils.dpToPx(App.getInstance(), 152);
    int avatarRadius = DimensionUtils.dpToPx(App.getInstance(), 155);
    int avatarRadius1 = DimensionUtils.dpToPx(App.getInstance(), 130);
    AnimatorSet vsAnimatorSet0 = createSlideAnimator(bgVsLeft, vsRadius, vsRadius1, 600, 50);
    AnimatorSet vsAnimatorSet1 = createSlideAnimator(bgVsRight, -vsRadius, -vsRadius1, 600, 50);
    AnimatorSet avatarAnimatorSet0;
    AnimatorSet avatarAnimatorSet1;
    AnimatorSet avatarAnimatorSet2;
    AnimatorSet avatarAnimatorSet3;
    AnimatorSet animatorSet = new AnimatorSet();
    // gameType 1 hides the two 1v1 rows and slides the four avatar boxes; any other value, or a
    // null gameInfo, does the reverse.
    if (gameInfo != null && gameInfo.gameType == 1) {
      leftRow.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(leftRow, View.GONE);
      rightRow.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(rightRow, View.GONE);
      leftFirstContent.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(leftFirstContent, View.VISIBLE);
      leftSecondContent.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(leftSecondContent, View.VISIBLE);
      rightFirstContent.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(rightFirstContent, View.VISIBLE);
      rightSecondContent.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(rightSecondContent, View.VISIBLE);
      avatarAnimatorSet0 = createSlideAnimator(leftFirstContent, avatarRadius, avatarRadius1, 600, 50);
      avatarAnimatorSet1 = createSlideAnimator(leftSecondContent, avatarRadius, avatarRadius1, 600, 50);
      avatarAnimatorSet2 = createSlideAnimator(rightFirstContent, -avatarRadius, -avatarRadius1, 600, 50);
      avatarAnimatorSet3 = createSlideAnimator(rightSecondContent, -avatarRadius, -avatarRadius1, 600, 50);
      // playTogether starts every slide at the same moment; the order of the arguments does not
      // matter.
      animatorSet.playTogether(vsAnimatorSet0, avatarAnimatorSet0, vsAnimatorSet1, avatarAnimatorSet2, avatarAnimatorSet1, avatarAnimatorSet3);
    } else {
      leftRow.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(leftRow, View.VISIBLE);
      rightRow.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(rightRow, View.VISIBLE);
      leftFirstContent.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(leftFirstContent, View.GONE);
      leftSecondContent.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(leftSecondContent, View.GONE);
      rightFirstContent.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(rightFirstContent, View.GONE);
      rightSecondContent.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(rightSecondContent, View.GONE);
      avatarAnimatorSet0 = createSlideAnimator(leftRow, avatarRadius, avatarRadius1, 600, 50);
      avatarAnimatorSet1 = createSlideAnimator(rightRow, -avatarRadius, -avatarRadius1, 600, 50);
      animatorSet.playTogether(vsAnimatorSet0, avatarAnimatorSet0, vsAnimatorSet1, avatarAnimatorSet1);
    }


    animatorSet.addListener(new PreGameAnimatorListener(this));
    animatorSet.start();

    // Data is filled right after start(), so the views are populated while they are sliding in.
    if (gameInfo != null) {
      ImageUtils.displayRoundedOrPlaceholder(gameIcon, gameInfo.gameIconUrl, 4, R.drawable.icon_game_popupup_game_default);
      gameNameText.setText(gameInfo.gameName);
      if (gameInfo.gameType == 1) {
        fillTeamPlayers();
      } else {
        fillNormalPlayers();
      }
    }
  }

  /**
   * This only registers a listener; nothing in this class starts the Lottie animation.
   */
  private void playVsAnimation() {
    vsView.addAnimatorListener(new PreGameAnimatorListener(this));
  }

  /**
   * The current user goes to the left with avatar and name. Every other player overwrites the
   * right slot, so with more than two players the last non-self player listed is shown.
   */
  private void fillNormalPlayers() {
    for (int i = 0; gameInfo.otherPlayerEntity != null && i < gameInfo.otherPlayerEntity.size(); i++) {
      GamePlayerEntity groupEntity = gameInfo.otherPlayerEntity.get(i);
      if (groupEntity.objectID == UserInfoManager.getInstance().getMemberId()) {
        //自己放左边
        loadAvatar(groupEntity, leftAvatar);
        setPlayerName(groupEntity, leftNameText);
      } else {
        loadAvatar(groupEntity, rightAvatar);
        setPlayerName(groupEntity, rightNameText);
      }

    }
  }

  private void fillTeamPlayers() {
    boolean isMineLeft = false;
    // 0和1里有自己时，0和1放左边
    if (gameInfo.otherPlayerEntity != null && gameInfo.otherPlayerEntity.size() > 2) {
      if (gameInfo.otherPlayerEntity.get(0).objectID == UserInfoManager.getInstance().getMemberId()
        || gameInfo.otherPlayerEntity.get(1).objectID == UserInfoManager.getInstance().getMemberId()) {
        isMineLeft = true;
      }
    }
    for (int i = 0; gameInfo.otherPlayerEntity != null && i < gameInfo.otherPlayerEntity.size(); i++) {
      GamePlayerEntity player = gameInfo.otherPlayerEntity.get(i);
      // 1 A团第一位
      // 2 A团第二位
      // 3 B团第一位
      // 4 B团第二位
      switch (i) {
        case 0:
          if (isMineLeft) {
            loadAvatar(player, leftFirstAvatar);
            //自己放左边
          } else {
            loadAvatar(player, rightFirstAvatar);
          }
          break;
        case 1:
          if (isMineLeft) {
            loadAvatar(player, leftSecondAvatar);
          } else {
            loadAvatar(player, rightSecondAvatar);
          }
          break;
        case 2:
          if (isMineLeft) {
            loadAvatar(player, rightFirstAvatar);
          } else {
            loadAvatar(player, leftFirstAvatar);
          }
          break;
        case 3:
          if (isMineLeft) {
            loadAvatar(player, rightSecondAvatar);
          } else {
            loadAvatar(player, leftSecondAvatar);
          }
          break;
        // Players past index 3 are ignored.
        default:
          break;
      }
    }
  }

  private void setPlayerName(GamePlayerEntity groupEntity, TextView nameText) {
    // When ZeroCodeChecker.isZero accepts the gender, the male icon is drawn after the name;
    // otherwise the female icon is.
    if (ZeroCodeChecker.isZero(groupEntity.gender)) {
      Drawable sexDrawable = App.getInstance().getResources().getDrawable(R.drawable.icon_male);
      nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
    } else {
      Drawable sexDrawable = App.getInstance().getResources().getDrawable(R.drawable.icon_female);
      nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
    }
    nameText.setText(groupEntity.nickname);
  }


  private void loadAvatar(GamePlayerEntity groupEntity, ImageView avatar) {
    // Asks for a center-cropped square of 65dp from the avatar URL and shows the default avatar
    // when there is nothing to load.
    String url = ImageUrls.cropCenterSquare(groupEntity.avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 65.0F));
    ImageUtils.displayOrShowPlaceholder(avatar, url, R.drawable.default_avatar);
  }

  /**
   * Animates translationX from the view's current value to xstart over duration1 ms, then to xend
   * over duration2 ms; the caller must start the returned set.
   */
  private AnimatorSet createSlideAnimator(View view, float xstart, float xend, int duration1, int duration2) {
    AnimatorSet dialogSlideInAnimator = new AnimatorSet();
    ObjectAnimator dragAnimatorX = ObjectAnimator.ofFloat(view, "translationX", xstart);
    dragAnimatorX.setDuration(duration1);
    ObjectAnimator returnAnimatorX = ObjectAnimator.ofFloat(view, "translationX", xend);
    returnAnimatorX.setDuration(duration2);
    dialogSlideInAnimator.play(dragAnimatorX).before(returnAnimatorX);
    return dialogSlideInAnimator;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
  }

  /**
   * Stores the listener in animatorEndListener, replacing any earlier one.
   */
  public void setOnAnimatorEndListener(AnimatorEndListener listener) {
    this.animatorEndListener = listener;
  }

  public interface AnimatorEndListener {

    void onAnimatorEnd(long countDown);
  }
}
