/*
 * Shows the details of a seed that can be unlocked and runs the unlock. A Builder collects the
 * seed's strings and builds the dialog, which fills its views from that builder in initData. An
 * unlock starts from the unlock row or from an UnlockSeedClickEvent on the event bus. A
 * SeedPresenter sends the request and reports back to onDataLoaded, which shows the orchard
 * dialog, forwards the reply to the game and closes this dialog. The dialog subscribes to the bus
 * at the end of initData and unsubscribes in dismiss.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.UnlockSeedClickEvent;
import com.za.youth.event.UnlockSeedGuideEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.profile.manger.GuideViewHelper;
import com.za.youth.ui.profile.model.SeedAwardInfo;
import com.za.youth.ui.profile.presenter.SeedPresenter;
import com.za.youth.ui.profile.view.ProfileDataView;
import com.za.youth.ui.profile.widget.UnlockOrchardDialog;
import com.za.youth.util2.ImageUrls;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DateUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class UnlockSeedDialog extends CommonDialog implements View.OnClickListener, ProfileDataView {

  private ImageView closeView;
  private ImageView seedImage;
  private TextView plantingTimeView;
  private TextView seedNameView;
  private TextView plantingStarCountView;
  private TextView rewardStarCountView;
  private TextView unlockStarCountView;
  private LinearLayout unlockLayout;
  /**
   * The dialog holds the builder itself, not a copy, so setter calls made on it after build()
   * still change what initData reads.
   */
  private Builder builder;
  GuideViewHelper guideHelper;
  ViewGroup rootView;

  public UnlockSeedDialog(Builder builder, @NonNull Context context) {
    super(context, false);
    this.builder = builder;
  }

  @Override
  protected void initListeners() {
    ViewUtils.setOnClickListener(closeView, this);
    ViewUtils.setOnClickListener(unlockLayout, this);
  }

  /**
   * Each call makes a new presenter with this dialog as its view, so the reply comes back to
   * onDataLoaded.
   */
  private void requestUnlock() {
    SeedPresenter seedPresenter = new SeedPresenter(this);
    seedPresenter.unlockSeed(builder.seedId);
  }

  @org.greenrobot.eventbus.Subscribe
  public void clickUnlockSeed(UnlockSeedClickEvent event) {
    // The event can come from outside this dialog, so it triggers an unlock only while the dialog
    // is on screen.
    if (isShowing()) {
      requestUnlock();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_unlock_seed_layout;
  }

  @Override
  public void dismiss() {
    // Unregistering here pairs with the registration in initData, so a dismissed dialog stops
    // receiving click and guide events.
    super.dismiss();
    EventBusUtil.unregisterIfPresent(this);
  }

  @Override
  protected int getContentWidth() {
    return DimensionUtils.dpToPx(App.getInstance(), 315.0f);
  }

  @Override
  protected void initData() {
    // With no picture the default image is shown. Otherwise the URL is first cropped to a centred
    // square 58dp wide in pixels.
    if (!StringUtils2.isEmpty(builder.picture)) {
      RequestBuilder request = ImageLoader.newRequest();
      request.bindTo(getContext());
      request.load(ImageUrls.cropCenterSquare(builder.picture, DimensionUtils.dpToPx(getContext(), 58.0f)));
      request.progressiveRendering();
      request.into(seedImage);
    } else {
      seedImage.setImageResource(R.drawable.default_img);
    }

    if (!StringUtils2.isEmpty(builder.growTime)) {
      // Shows the grow time as hours and minutes, skipping zero parts and the seconds
      String growthTime = DateUtils.formatHourMinuteSecond(Long.valueOf(builder.growTime) * 1000);
      String[] split = growthTime.split(":");
      final StringBuilder sb = new StringBuilder();
      // Example: "01:30:00" gives the parts "1" then "30". By the minutes step "1小时" is already
      // longer than two characters, so the result is "1小时30分". With "00:30:00" the hours are
      // skipped and the builder is still empty, so the result is "30分钟".
      for (int i = 0; i < split.length - 1; i++) {
        String temp = split[i];
        if (StringUtils2.isEqual("00", temp)) {
          continue;
        }
        if (temp.startsWith("0")) {
          // replace removes every '0' in the part. For a two-character part such as "05" this
          // leaves "5".
          temp = temp.replace("0", "");
        }
        if (i == 0) {
          sb.append(temp).append("小时");
        } else if (i == 1) {
          // A length above two means the hour text, at least one digit plus the two characters of
          // 小时, is already there, so the minutes take the short unit 分.
          if (sb.toString().length() > 2) {
            sb.append(temp).append("分");
          } else {
            sb.append(temp).append("分钟");
          }
        }
      }

      plantingTimeView.setText(sb.toString());
    }

    if (!StringUtils2.isEmpty(builder.seedName)) {
      seedNameView.setText(builder.seedName);
    }
    if (!StringUtils2.isEmpty(builder.plantingStarCount)) {
      plantingStarCountView.setText(builder.plantingStarCount);
    }
    if (!StringUtils2.isEmpty(builder.rewardStarCount)) {
      rewardStarCountView.setText(builder.rewardStarCount);
    }
    if (!StringUtils2.isEmpty(builder.unlockStarCount)) {
      unlockStarCountView.setText(builder.unlockStarCount);
    }

    // registerIfAbsent is used, so running initData again does not subscribe twice.
    EventBusUtil.registerIfAbsent(this);
  }

  @Override
  protected void initViews() {
    closeView = findViewById(R.id.close_view);
    seedImage = findViewById(R.id.iv_seed);
    plantingTimeView = findViewById(R.id.tv_planting_time);
    seedNameView = findViewById(R.id.tv_seed_name);
    plantingStarCountView = findViewById(R.id.tv_planting_star_count);
    rewardStarCountView = findViewById(R.id.tv_reward_star_count);
    unlockStarCountView = findViewById(R.id.tv_unlock_star_count);
    unlockLayout = findViewById(R.id.ll_unlock);
    guideHelper = new GuideViewHelper(getContext());
    rootView = findViewById(R.id.root);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // Reports the click to the GrowingIO agent before the switch handles it.
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.close_view:
        dismiss();
        break;
      case R.id.ll_unlock:
        requestUnlock();
        break;
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void showUnlockSeedGuideEvent(UnlockSeedGuideEvent event) {
    // This only posts the guide runnable to the app's main handler with a 200 ms delay, and the
    // runnable is handed this dialog.
    App.mainHandler.postDelayed(new UnlockGuideRunnable(this), 200);
  }

  @Override
  public void onDataLoaded(ApiResponse<Object> response) {
    // Receives the presenter's reply to the unlock request. The award info is built from the
    // builder's fields, not from the reply: the reward star count becomes the seed's star value
    // and source is set to 1.
    SeedAwardInfo seedResponse = new SeedAwardInfo();
    seedResponse.source = 1;
    seedResponse.picture = builder.picture;
    seedResponse.seedName = builder.seedName;
    seedResponse.growTime = builder.growTime;
    seedResponse.seedStar = builder.rewardStarCount;

    UnlockOrchardDialog dialog = new UnlockOrchardDialog(
        getContext(),
        seedResponse.picture,
        getContext().getString(R.string.unlock_seed_tittle, seedResponse.seedName),
        getContext().getString(R.string.unlock_seed_desc, seedResponse.seedStar),
        "好的"
    );
    dialog.show();

    // The game receives the reply's toString together with the builder's extraInfo.
    GameManager.getInstance().sendToGame(GameJsonBuilder.buildUrlDataJson(builder.extraInfo, response.toString()));

    // The dialog closes only after the orchard dialog is shown and the game has been sent the
    // data.
    dismiss();
  }

  @Override
  public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
    return null;
  }

  /**
   * Collects the seed's fields as strings, in any order. build passes them, with the stored
   * context, to a new dialog. Any field never set stays null.
   */
  public static final class Builder {
    Context context;
    private String seedId;
    private String picture;
    private String seedName;
    private String plantingStarCount;
    private String rewardStarCount;
    private String unlockStarCount;
    private String growTime;
    private String extraInfo;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setSeedId(String seedId) {
      this.seedId = seedId;
      return this;
    }

    public Builder setPicture(String picture) {
      this.picture = picture;
      return this;
    }

    public Builder setSeedName(String seedName) {
      this.seedName = seedName;
      return this;
    }

    public Builder setPlantingStarCount(String plantingStarCount) {
      this.plantingStarCount = plantingStarCount;
      return this;
    }

    public Builder setRewardStarCount(String rewardStarCount) {
      this.rewardStarCount = rewardStarCount;
      return this;
    }

    public Builder setUnlockStarCount(String unlockStarCount) {
      this.unlockStarCount = unlockStarCount;
      return this;
    }

    public Builder setExtraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
      return this;
    }

    public Builder setGrowTime(String growTime) {
      this.growTime = growTime;
      return this;
    }

    public UnlockSeedDialog build() {
      return new UnlockSeedDialog(this, context);
    }
  }

}
