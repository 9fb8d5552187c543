/*
 * Hosts a full-screen game view for a castle and orchard scene, and turns messages from the game
 * into dialogs, navigation and tracking calls. The owner sets the user id, both castle levels and
 * the profile through the setters, then calls enterFarm. enterFarm takes the shared GameManager,
 * attaches the game window to the hosting Activity and registers this layout as the message
 * listener. Each message reaches onGameMessage as an id plus a JSON string and is routed by id;
 * the enter message answers the game with castle data built from those fields. leaveFarm ends the
 * game through the same singleton.
 */
package com.za.youth.ui.profile.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.ClickGoBackCastleEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.dialog.FollowerOrchardInfoDialog;
import com.za.youth.ui.profile.dialog.TreasureBoxDialog;
import com.za.youth.ui.profile.dialog.UnlockSeedDialog;
import com.za.youth.ui.profile.dialog.UpgradeCastleDialog;
import com.za.youth.ui.profile.manger.CastleGuideManager;
import com.za.youth.ui.profile.manger.GameInfo;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.log.Logger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFarmLayout extends ConstraintLayout implements View.OnClickListener, GameManager.GameMessageListener, LifecycleObserver {
    /**
     * 全局的游戏击层
     */
    private FullScreenGameWindow gameWindow;


    private GameManager manager;

    private FollowerOrchardInfoDialog infoDialog;

    public UserProfile profileInfo;

    private int castleLv;

    private int farmerCastleLv;

    private long userId;

    public ProfileFarmLayout(Context context) {
        this(context, null);
    }

    public ProfileFarmLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileFarmLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_profile_layout_farm, this);
        initViews();
        initListeners();
    }


    /**
     * The info dialog is created only when the host is a BaseActivity, and it is registered as an
     * observer of that activity's lifecycle. Elsewhere it stays null, and message 1013 opens
     * nothing.
     */
    private void initViews() {
        gameWindow = (FullScreenGameWindow) findViewById(R.id.fullScreenGameWindow);
        if (getContext() instanceof BaseActivity) {
            infoDialog = new FollowerOrchardInfoDialog(getContext());
            ((BaseActivity) getContext()).getLifecycle().addObserver(infoDialog);
        }
    }

    private void initListeners() {
        gameWindow.setListener(new FarmErrorListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    /**
     * 退出精灵园
     */
    public void leaveFarm() {
        GameManager.getInstance().exitGame();
    }

    /**
     * 进入精灵园
     */
    public void enterFarm() {
        // The 1001 branch sends through this field, so enterFarm must run before the game delivers
        // messages.
        manager = GameManager.getInstance();
        manager.setGameMode(1);
        // Requires the view's context to be an Activity; the cast fails otherwise.
        gameWindow.attachActivity((Activity) getContext());
        if (manager != null) {
            manager.setMessageListener(this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 协调双方的事件拦截
         */
        requestDisallowInterceptTouchEvent(true);
        // Setting the flag on every event before dispatch stops parent views from taking over the
        // gesture, so scrolling containers do not steal touches meant for the game.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onGameMessage(String messageId, String value) {
        try {
            // Every message, including ones with unknown ids, must carry a JSON object. A value
            // that does not parse raises JSONException, which is printed, and the message is
            // dropped.
            JSONObject jsonValue = new JSONObject(value);

            switch (messageId) {
                //进入精灵园
                case "1001": {
                    // Both levels must have been set to non-zero values; otherwise the game gets
                    // no castle data.
                    if (castleLv != 0 && farmerCastleLv != 0) {
                        long padding = 0;
                        {
                            // The padding is 8dp converted to pixels when hosted in
                            // ProfileActivity, and 0 elsewhere.
                            if (getContext() instanceof ProfileActivity) {
                                padding = DimensionUtils.dpToPx(App.getInstance(), 8);
                            }
                        }
                        // 跳转到自己的果园
                        if (userId == UserInfoManager.getInstance().getMemberId()) {
                            // On the user's own castle, the guide's remaining ids are sent as a
                            // bracketed string such as "[1, 2]". If the guide says fruit unlocking
                            // comes next, a ClickGoBackCastleEvent is then posted.
                            manager.sendToGame(GameJsonBuilder.buildCastleJson(String.valueOf(UserInfoManager.getInstance().getMemberId()),
                                    GameInfo.getInstance().getFarmerId(), castleLv, farmerCastleLv, padding,
                                    Arrays.toString(CastleGuideManager.getInstance().getRemainingIds())
                            ));
                            Logger.error("twj124", "进入自己的果园  " + Arrays.toString(CastleGuideManager.getInstance().getRemainingIds()));

                            if (CastleGuideManager.getInstance().isUnlockFruitNext()){
                                EventBusUtil.post(new ClickGoBackCastleEvent());
                            }
                        } else {
                            // Another user's castle gets the steal-fruit ids instead, in the same
                            // bracketed format.
                            manager.sendToGame(GameJsonBuilder.buildCastleJson(String.valueOf(UserInfoManager.getInstance().getMemberId()),
                                    GameInfo.getInstance().getFarmerId(), castleLv, farmerCastleLv, padding,
                                    Arrays.toString(CastleGuideManager.getInstance().getStealFruitIds())
                            ));

                        }
                    }
                    break;
                }
                case "1013": {
                    // The report is sent even when no info dialog exists.
                    CastleEventReporter.reportStealFruitClick(userId, castleLv);
                    if (infoDialog != null) {
                        infoDialog.showFullscreen();
                    }
                    break;
                }
                case "1006": {
                    // 长郡堡升级指引
                    if (userId == UserInfoManager.getInstance().getMemberId()) {
                        // The upgrade dialog opens only on the user's own profile, and only once
                        // setProfileInfo has supplied castle grade info.
                        if (profileInfo != null && profileInfo.castleGradeInfo != null) {
                            UpgradeCastleDialog upgradeCastleDialog = new UpgradeCastleDialog(getContext());
                            upgradeCastleDialog.setCastleInfo(profileInfo);
                            upgradeCastleDialog.show();
                        }
                    }
                    break;
                }
                //点击解锁果树
                case "1012": {
                    UnlockSeedDialog.Builder builder = new UnlockSeedDialog.Builder();
                    builder.setContext(getContext());
                    // optString yields an empty string for missing keys, so absent fields reach
                    // the dialog as empty text instead of failing.
                    builder.setSeedId(jsonValue.optString("seedID"));
                    builder.setPicture(jsonValue.optString("seedIconURL"));
                    builder.setSeedName(jsonValue.optString("seedName"));
                    builder.setRewardStarCount(jsonValue.optString("seedStar"));
                    builder.setPlantingStarCount(jsonValue.optString("seedingMeteorCount"));
                    builder.setUnlockStarCount(jsonValue.optString("unlockStar"));
                    builder.setGrowTime(jsonValue.optString("growTime"));
                    // 获取种子带过来的额外数据
                    builder.setExtraInfo(jsonValue.optString("url"));
                    builder.build().show();
                    break;
                }
                case "1003": {
                    // The click is reported only when the farmer's castle level and the user id
                    // are both set; the treasure dialog opens regardless.
                    if (farmerCastleLv != 0 && userId != 0) {
                        CastleEventReporter.reportTreasureBoxClick(userId, farmerCastleLv);
                    }
                    // 显示活动宝箱
                    new TreasureBoxDialog(getContext()).show();
                    break;
                }
                case "1007": {
                    // 点击查看用户空间
                    com.alibaba.android.arouter.facade.Postcard aRouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    // A missing userId field becomes 0 through optLong, and navigation uses the
                    // application instance as its context.
                    aRouter.withLong("user_id", jsonValue.optLong("userId"));
                    aRouter.navigation(App.getInstance());
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Castle level for the scene. Together with farmerCastleLv it gates the 1001 reply and is sent
     * in it, and it is also reported with steal-fruit clicks.
     */
    public void setCastleLv(int castleLv) {
        this.castleLv = castleLv;
    }

    public void setFarmerCastleLv(int farmerCastleLv) {
        this.farmerCastleLv = farmerCastleLv;
    }

    public void setLayoutAlpha(float alpha) {
        if (gameWindow != null) {
            gameWindow.setAlpha(alpha);
        }
    }

    public void setProfileInfo(UserProfile profileInfo) {
        this.profileInfo = profileInfo;
    }

    /**
     * Compared with the logged-in member id to choose between own-castle and visited-castle
     * behaviour for messages 1001 and 1006.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
