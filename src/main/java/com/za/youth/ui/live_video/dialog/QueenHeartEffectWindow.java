/*
 * Floating popup that asks the viewer to rate a user with a queen-heart and sends the choice to
 * the server. setEvaluateMsg fills in the avatar, name and rateeId. showAt shows the window and
 * slides it in, and adjustPosition or showAtY place it above a given y. Ok and not-ok taps log an
 * event and request an evaluation of 1 or -1, and EvaluateResultCallback dismisses the window on a
 * non-null reply. Close logs an event and dismisses. initViews binds the views and creates the
 * service that the other methods use.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.animation.AnimatorHelper;
import com.za.youth.ui.live_video.business.live_end.api.LiveEndService;
import com.za.youth.ui.live_video.im.live_bean.LiveQueenHeartEvaluateMsg;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.network.NetworkManager;

public class QueenHeartEffectWindow extends BasePopupWindow implements View.OnClickListener {
  
  private ImageView senderAvatar;
  private ImageView closeButton;
  private View okLayout;
  private View notOkLayout;
  private TextView nameText;
  private View rootLayout;
  private ImageView backgroundImage;
  
  private LiveEndService liveEndService;
  private float density;
  private int screenWidth;
  /**
   * Stays 0 until startEnterAnimation sets it, which changes the width that showAtY computes.
   */
  int effectWidth;
  /**
   * The last y given to showAt, adjustPosition or showAtY; the window is placed above it.
   */
  int anchorY;
  /**
   * Id of the user being rated, set by setEvaluateMsg and sent with every evaluation and analytics
   * event, so it must be set before any tap.
   */
  long rateeId;
  
  public QueenHeartEffectWindow(Activity activity) {
    super(activity, false, false, null);
  }
  
  /**
   * evaluate is 1 for ok and -1 for not ok; the event's extInt1 records these as 1 or 0.
   */
  private void sendEvaluate(int evaluate) {
    AccessPointEvent.newInstance()
        .setResourceKey("SFQueenHeart")
        .setAccessPoint(7)
        .setAccessPointDesc("\u76f4\u64ad\u95f4\u8bc4\u4ef7\u6d6e\u7a97\u7231\u5fc3\u6309\u94ae\u70b9\u51fb")
        .setExtInt1(evaluate == 1 ? 1 : 0)
        .setExtString1(String.valueOf(rateeId))
        .send();
    NetworkManager.newLifecycleRequestBuilder(null)
        .createCall(liveEndService.operateQueueHeart(rateeId, evaluate))
        .subscribe(new EvaluateResultCallback(this));
  }
  
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // rootLayout is also bound to this listener but has no case here, so taps on it only reach
    // VdsAgent.
    switch (v.getId()) {
      case R.id.layout_ok:
        sendEvaluate(1);
        break;
      case R.id.layout_not_ok:
        sendEvaluate(-1);
        break;
      case R.id.iv_close:
        AccessPointEvent.newInstance()
            .setResourceKey("SFQueenHeart")
            .setAccessPoint(8)
            .setAccessPointDesc("\u76f4\u64ad\u95f4\u8bc4\u4ef7\u6d6e\u7a97\u5173\u95ed\u6309\u94ae\u70b9\u51fb")
            .setExtString1(String.valueOf(rateeId))
            .send();
        dismiss();
        break;
    }
  }
  
  @Override
  protected void initViews() {
    senderAvatar = (ImageView) findView(R.id.iv_gift_effect_sender_head);
    closeButton = (ImageView) findView(R.id.iv_close);
    okLayout = findView(R.id.layout_ok);
    notOkLayout = findView(R.id.layout_not_ok);
    nameText = (TextView) findView(R.id.tv_effect_anchor_name);
    rootLayout = findView(R.id.layout_root);
    backgroundImage = (ImageView) findView(R.id.iv_bg_queen_heart);
    liveEndService = NetworkManager.createService(LiveEndService.class);
    screenWidth = DimensionUtils.getDisplayWidth(getHostContext());
    density = getHostContext().getResources().getDisplayMetrics().density;
    bindClicks();
  }
  
  @Override
  protected int getWindowWidth() {
    // Exactly 2.5 density gets a 75dp margin and any other density gets 50dp; startEnterAnimation
    // repeats this rule for effectWidth.
    if (density == 2.5f) {
      return DimensionUtils.getDisplayWidth(getHostContext()) - DimensionUtils.dpToPx(getHostContext(), 75.0F);
    } else {
      return DimensionUtils.getDisplayWidth(getHostContext()) - DimensionUtils.dpToPx(getHostContext(), 50.0F);
    }
  }
  
  @Override
  protected int getWindowHeight() {
    // The cast applies before the multiply, so density is rounded to a whole number first. For
    // example, 2.75 gives (int) 3.25 = 3 and 282 px, while 2.0 gives (int) 2.5 = 2 and 188 px.
    return (int) (density + 0.5) * 94;
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.layout_live_queen_heart_effect;
  }
  
  public void adjustPosition(int anchorY) {
    this.anchorY = anchorY;
    updatePosition();
  }
  
  /**
   * Puts the window above anchorY by its height plus the value from DensityUtil.dp2px, with 0 passed
   * as x and the current size kept.
   */
  private void updatePosition() {
    // For example, with anchorY 1000 at density 3 the window height is 282, so y is 718 minus the
    // 10dp offset converted by dp2px.
    update(0, anchorY - getWindowHeight() - com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getHostContext(), 10.0F),
        -1,
        -1);
  }
  
  private void bindClicks() {
    ViewUtils.setOnClickListener(closeButton, this);
    ViewUtils.setOnClickListener(okLayout, this);
    ViewUtils.setOnClickListener(notOkLayout, this);
    ViewUtils.setOnClickListener(rootLayout, this);
  }
  
  public void startEnterAnimation() {
    float density = getHostContext().getResources().getDisplayMetrics().density;
    if (density == 2.5f) {
      effectWidth = this.screenWidth - DimensionUtils.dpToPx(getHostContext(), 75.0F);
    } else {
      effectWidth = this.screenWidth - DimensionUtils.dpToPx(getHostContext(), 50.0F);
    }
    // The final X leaves the width margin minus 25dp: a 50dp margin ends about 25dp from the edge,
    // and the 75dp margin at density 2.5 ends about 50dp from it.
    int endTranslationX = screenWidth - effectWidth - DimensionUtils.dpToPx(getHostContext(), 25.0F);
    // 背景宽度按屏幕宽度适配
    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(effectWidth, (int) (density + 0.5) * 80);
    para.topMargin = DimensionUtils.dpToPx(getHostContext(), 14.0F);
    backgroundImage.setLayoutParams(para);
    int closeButtonWidth = DimensionUtils.dpToPx(getHostContext(), 20.0F);
    int closeButtonHeight = DimensionUtils.dpToPx(getHostContext(), 14.0F);
    RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(closeButtonWidth, closeButtonHeight);
    // Pins the 20dp by 14dp close button to the end edge of the background image.
    closeImageParams.addRule(RelativeLayout.ALIGN_END, R.id.iv_bg_queen_heart);
    closeButton.setLayoutParams(closeImageParams);
    
    // Moves from screenWidth to endTranslationX over 500 ms, with QueenHeartFloatAnimatorListener
    // attached.
    ObjectAnimator animator = AnimatorHelper.translateX(rootLayout, screenWidth, endTranslationX, 500L);
    animator.addListener(new QueenHeartFloatAnimatorListener(this));
    animator.start();
    
  }
  
  private SpannableString buildEvaluateText(String nickName) {
    // The name starts after the two characters "给 ", so the bold span covers indices 2 to 2 +
    // length; for example, "ABC" is bold over indices 2 to 5.
    SpannableString spannable = new SpannableString("给 " + nickName + " 评定女王之心吧");
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + nickName.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return spannable;
  }
  
  /**
   * Null becomes "TA". Names longer than 6 characters keep the first 5 plus "...", so "abcdefg"
   * gives "abcde...", while a 6-character name is kept whole.
   */
  static String shortenNickname(String nickname) {
    // 昵称为空时显示TA
    if (nickname == null) nickname = "TA";
    // 昵称过长
    if (nickname.length() > 6) {
      return nickname.substring(0, 5) + "...";
    }
    return nickname;
  }
  
  public void setEvaluateMsg(LiveQueenHeartEvaluateMsg msg) {
    rateeId = msg.rateeID;
    // 用户头像设置
    ImageUtils.displayTransformed(senderAvatar, ImageUrls.cropCenterSquare(msg.avatarURL, 120));
    // 用户名称设置, 特殊显示
    String nickName = shortenNickname(msg.nickname);
    nameText.setText(buildEvaluateText(nickName));
  }
  
  /**
   * Shows at 0,0 and then animates in. anchorY is only stored here and takes effect through
   * adjustPosition or showAtY.
   */
  public void showAt(View parent, int anchorY) {
    this.anchorY = anchorY;
    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    VdsAgent.showAtLocation(this, parent, Gravity.NO_GRAVITY, 0, 0);
    startEnterAnimation();
  }
  
  public void showAtY(int y) {
    this.anchorY = y;
    // Uses the same y as updatePosition, but sets the width to getWindowWidth() plus effectWidth,
    // which is 0 until startEnterAnimation has run.
    update(0, y - getWindowHeight() - com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getHostContext(), 10.0F), getWindowWidth() + effectWidth, getWindowHeight());
  }
}
