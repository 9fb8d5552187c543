/*
 * A bottom-anchored, full-width dialog for buying or freeing an anchor's weekly CP slot with
 * coins. onCreate inflates and looks up the views first, then sizes the window, binds clicks,
 * loads the header image and requests CP info for anchorId, and WeeklyCpProfileCallback receives
 * the response. The coin stepper and the two action buttons share coinCount, minCoinCount,
 * stepCoinCount and cpInfo, which refreshCpInfo and setCpInfo overwrite from each server reply. An
 * action goes through a confirm dialog, then payForCp, and ProfileLoadCallback receives the
 * payment reply, with handleGrabResult branching on the server's grab status.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.CpChangeEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.PartnerInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.network.NetworkManager;

/**
 * Func:一周CP
 */
public class WeeklyCpDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, used to check liveness before UI updates, to load images and strings, and,
     * when it is a BaseLiveActivity, to open profile invite dialogs from avatar taps.
     */
    private BaseActivity activity;
    private LiveService liveService;
    private ImageView headBgView;//头部背景图片
    private ImageView anchorAvatarView;//主播头像
    private TextView anchorNickNameView;//主播昵称
    private LottieAnimationView heartAnimView;//跳动的心
    private ImageView cpAvatarView;//cp头像
    private TextView cpNickNameView;//cp昵称
    private View cpFlagView;
    private TextView cpLeftTimeView;//剩余时间
    private TextView cpPriceView;//CP价格
    private TextView decreaseView;//减少
    private TextView increaseView;//增加
    private TextView becomeCpButton;//上位
    private TextView backFreeButton;//自由
    private TextView hasFreeTipsView;//剩余天数
    private TextView cpIntroduceView;
    private TextView costRegularView;
    private View cpAvatarLayout;
    /**
     * Anchor whose CP slot is shown; it is the id passed to the CP info request and to the anchor
     * avatar tap.
     */
    long anchorId;
    /**
     * Viewing user; when it equals anchorId or is 0, setCpInfo broadcasts the CP change, and it is
     * sent as ExtString1 in analytics.
     */
    long userId;
    /**
     * Floor for the stepper; refreshCpInfo replaces it with the server's currentNeedCoinCount, so
     * the price can never go below what the server asks now.
     */
    private int minCoinCount = 20;
    /**
     * Initialised after minCoinCount, so it starts at 20 until the first refreshCpInfo.
     */
    int coinCount = minCoinCount;
    /**
     * Amount added or removed per stepper tap, replaced by the server's stepCoinCount in
     * refreshCpInfo.
     */
    private int stepCoinCount = 20;
    int liveType;
    /**
     * Picks the pronoun in genderPronoun; nothing shown here sets it, so it stays false and the
     * female pronoun is used.
     */
    boolean male;
    // CP信息
    CpRelation cpInfo;
    /**
     * Stored from the constructor but not read by any method shown here.
     */
    int pageType;

    public WeeklyCpDialog(@NonNull BaseActivity activity, long anchorId, long userId, int liveType, int pageType) {
        // Uses a fullscreen dialog style; onCreate and adjustWindowLayout then narrow it to a
        // bottom sheet.
        super(activity, R.style.CommonDialog_Fullscreen);
        this.activity = activity;
        // Each dialog makes its own LiveService, used for both the info request and the payment.
        liveService = NetworkManager.createService(LiveService.class);
        this.anchorId = anchorId;
        this.userId = userId;
        this.liveType = liveType;
        this.pageType = pageType;
    }

    /**
     * Func:调整弹窗的布局
     */
    private void adjustWindowLayout() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        // Without a display or window there is nothing to size, so the defaults from the style
        // stay.
        if (display == null || getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the full display width in pixels, so the sheet spans the screen edge to edge.
        params.width = display.getWidth();
        params.x = 0;
        // With the bottom gravity set in onCreate, this offsets the window 20 px vertically from
        // that edge.
        params.y = -20;
        // Height follows the inflated layout rather than the fullscreen style.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_tv:
                adjustCoin(true);
                break;
            case R.id.decrease_tv:
                adjustCoin(false);
                break;
            case R.id.become_cp_button:
                // The confirm dialog opens first; the analytics event below records the tap
                // itself, not a completed purchase.
                confirmAction(1);
                AccessPointEvent.newInstance()
                        .setResourceKey("SFWeeklyCP")
                        .setAccessPoint(4)
                        .setAccessPointDesc("我要上位按钮点击")
                        .setExtInt1(liveType)
                        .setExtInt2(getCpCoinCount())
                        .setExtString1(String.valueOf(userId))
                        .setExtString2(cpInfo != null && cpInfo.cpObjectInfo != null ? String.valueOf(cpInfo.cpObjectInfo.objectID) : null)
                        .send();
                break;
            case R.id.back_free_button:
                confirmAction(2);
                AccessPointEvent.newInstance()
                        .setResourceKey("SFWeeklyCP")
                        .setAccessPoint(5)
                        .setAccessPointDesc("让TA自由按钮点击")
                        .setExtInt1(liveType)
                        .setExtInt2(getCpCoinCount())
                        .setExtString1(String.valueOf(userId))
                        .setExtString2(cpInfo != null && cpInfo.cpObjectInfo != null ? String.valueOf(cpInfo.cpObjectInfo.objectID) : null)
                        .send();
                break;
            case R.id.anchor_avatar_view:
                // Profile dialogs need the live activity; in any other host the tap does nothing.
                if (activity instanceof BaseLiveActivity) {
                    BaseLiveActivity baseLiveActivity = (BaseLiveActivity) activity;
                    baseLiveActivity.showInviteDialog(anchorId);
                }
                break;
            case R.id.cp_avatar_view:
                if (activity instanceof BaseLiveActivity) {
                    BaseLiveActivity baseLiveActivity = (BaseLiveActivity) activity;
                    if (cpInfo != null
                            && cpInfo.cpObjectInfo != null
                            && cpInfo.cpStatus == 1) {
                        baseLiveActivity.showInviteDialog(cpInfo.cpObjectInfo.objectID);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity and animation must be set on the window before show completes so the sheet
        // slides in from the bottom.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        }
        // Views must be looked up before adjustWindowLayout, bindListeners and loadBackground
        // touch them.
        initViews();
        adjustWindowLayout();

        bindListeners();
        // Also triggers the CP info request, so data loading starts only after the views exist.
        loadBackground();

    }

    /**
     * Func:绑定事件
     */
    private void bindListeners() {
        increaseView.setOnClickListener(this);
        decreaseView.setOnClickListener(this);
        // The action and avatar buttons go through ViewUtils while the stepper uses plain
        // listeners.
        ViewUtils.setOnClickListener(becomeCpButton, this);
        ViewUtils.setOnClickListener(backFreeButton, this);
        ViewUtils.setOnClickListener(anchorAvatarView, this);
        ViewUtils.setOnClickListener(cpAvatarView, this);
    }

    /**
     * Func:判断活动是不是活的
     */
    private boolean isActivityAlive() {
        // Guards every UI update that runs after an async reply, since the activity may have
        // closed meanwhile.
        return !(activity == null || activity.isDestroyed() || activity.isFinishing());
    }

    /**
     * Func:生成性别代词
     */
    private String genderPronoun() {
        return male ? "他" : "她";
    }

    /**
     * Func:获取当前CP信息的数值，无CP信息时为0
     */
    final int getCpCoinCount() {
        if (cpInfo != null) {
            // Returns the relation level, not the coin price shown in cpPriceView.
            return cpInfo.getCpRelationLevel();
        } else {
            return 0;
        }
    }

    /**
     * Func:加载背景图片，并请求CP信息
     */
    private void loadBackground() {
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.loadRes(R.drawable.dialog_weekly_cp_bg);
        request.progressiveRendering();
        // Rounds the header image by 20 dp converted to pixels for this screen.
        request.roundedCorners(DimensionUtils.dpToPx(getContext(), 20.0F));
        request.into(headBgView);
        // Uses anchorId as the id passed to getCPInfo.
        requestCpInfo(anchorId);
    }

    /**
     * Func:初始化view
     */
    private void initViews() {
        setContentView(getLayoutInflater().inflate(R.layout.popup_window_weekly_cp_layout, null, false));
        headBgView = findViewById(R.id.iv_head_bg);
        anchorAvatarView = findViewById(R.id.anchor_avatar_view);
        anchorNickNameView = findViewById(R.id.anchor_nick_name_tv);
        heartAnimView = findViewById(R.id.heart_anim_view);
        cpAvatarView = findViewById(R.id.cp_avatar_view);
        cpNickNameView = findViewById(R.id.cp_nick_name_tv);
        cpFlagView = findViewById(R.id.cp_flag_iv);
        cpLeftTimeView = findViewById(R.id.cp_left_time_tv);
        cpPriceView = findViewById(R.id.cp_price_tv);
        decreaseView = findViewById(R.id.decrease_tv);
        increaseView = findViewById(R.id.increase_tv);
        becomeCpButton = findViewById(R.id.become_cp_button);
        backFreeButton = findViewById(R.id.back_free_button);
        hasFreeTipsView = findViewById(R.id.has_free_tips_tv);
        cpIntroduceView = findViewById(R.id.cp_introduce_tv);
        costRegularView = findViewById(R.id.cost_regular_tv);
        cpAvatarLayout = findViewById(R.id.cp_avatar_layout);
    }

    /**
     * Func:创建实例
     */
    public static WeeklyCpDialog newInstance(BaseActivity activity, long anchorId, long userId, int liveType, int pageType) {
        // Builds and shows in one step; showDialog does nothing if the activity is null.
        WeeklyCpDialog dialog = new WeeklyCpDialog(activity, anchorId, userId, liveType, pageType);
        dialog.showDialog();
        return dialog;
    }

    /**
     * Func:确认操作
     *
     * @param actionType 操作类型
     */
    private void confirmAction(int actionType) {
        String actionTip = "";
        if (actionType == 2) {
            actionTip = "确认让" + genderPronoun() + "自由吗？";
        } else {
            actionTip = "确认上位成为CP吗？";
        }
        // ConfirmClickListener gets this dialog and the action type, so payment starts only after
        // the user confirms: 1 means take the slot, 2 means free the CP.
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText(actionTip);
        dialog.setListener(new ConfirmClickListener(this, actionType));
        dialog.show();
    }

    /**
     * Func:刷新CP信息
     *
     * @param cpRelation CP信息
     */
    public void refreshCpInfo(CpRelation cpRelation) {
        if (cpRelation == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        // Status 2 is the freed slot: placeholder avatar and flag, no heart or days left, plus a
        // tip with the remaining days during which the price stays the same.
        if (cpRelation.cpStatus == 2) {
            hasFreeTipsView.setVisibility(View.VISIBLE);
            cpAvatarView.setImageResource(R.drawable.icon_cp_dialog_profile_default);
            cpNickNameView.setText(activity.getString(R.string.cp_default_nick_name));
            cpNickNameView.setTextColor(Color.parseColor("#99F9F9F9"));
            heartAnimView.setVisibility(View.GONE);
            cpFlagView.setVisibility(View.VISIBLE);
            cpLeftTimeView.setVisibility(View.GONE);
            cpAvatarLayout.setBackgroundResource(R.drawable.half_white_circle_shape);
            hasFreeTipsView.setText(" 有人让" + (genderPronoun()) + "自由了，剩余" + cpRelation.leftDay + "天CP上位消耗金币不变");
            hasFreeTipsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cp_circle_point_shape, 0, 0, 0);
        } else if (cpRelation.cpStatus == 1) {
            hasFreeTipsView.setVisibility(View.GONE);
            if (cpRelation.cpObjectInfo != null) {
                RequestBuilder cpUserAvatarRequest = ImageLoader.newRequest();
                cpUserAvatarRequest.bindTo(activity);
                cpUserAvatarRequest.load(ImageUrls.cropCenterSquare(cpRelation.cpObjectInfo.avatarURL, DimensionUtils.dpToPx(activity, 100.0F)));
                cpUserAvatarRequest.placeholderRes(R.drawable.default_circle_avatar);
                cpUserAvatarRequest.progressiveRendering();
                cpUserAvatarRequest.circle();
                cpUserAvatarRequest.into(cpAvatarView);
                cpNickNameView.setText(cpRelation.cpObjectInfo.nickname);
            }

            cpNickNameView.setTextColor(Color.parseColor("#F9F9F9"));
            cpAvatarLayout.setBackgroundResource(R.drawable.white_circle_shape);
            heartAnimView.setVisibility(View.VISIBLE);
            cpFlagView.setVisibility(View.GONE);
            cpLeftTimeView.setVisibility(View.VISIBLE);
            cpLeftTimeView.setText(cpRelation.leftDay + "天");
        } else {
            hasFreeTipsView.setVisibility(View.GONE);
            cpAvatarView.setImageResource(R.drawable.icon_cp_dialog_profile_default);
            cpNickNameView.setText(activity.getString(R.string.cp_default_nick_name));
            cpNickNameView.setTextColor(Color.parseColor("#99F9F9F9"));
            heartAnimView.setVisibility(View.GONE);
            cpFlagView.setVisibility(View.VISIBLE);
            cpLeftTimeView.setVisibility(View.GONE);
            cpAvatarLayout.setBackgroundResource(R.drawable.half_white_circle_shape);
        }
        // The stepper is reset from the reply; for example step 20 and need 60 show 60 with minus
        // disabled, and plus taps give 80, then 100.
        stepCoinCount = cpRelation.stepCoinCount;
        coinCount = cpRelation.currentNeedCoinCount;
        minCoinCount = coinCount;
        updateCoinCount(minCoinCount);
        // occupyDay fills the intro text template.
        cpIntroduceView.setText(String.format(getContext().getResources().getString(R.string.profile_cp_tips_top), cpRelation.occupyDay));
        backFreeButton.setText("让" + genderPronoun() + "自由");
        String costRegularText = "空置时消耗金币数=主播魅力值/" + cpRelation.baseCoinCount + "(最低" + stepCoinCount + ")\n已被占领时消耗金币数=当前占领消耗金币数+" + stepCoinCount;
        costRegularView.setText(costRegularText);
        // The template string fills in baseCoinCount and stepCoinCount and is the final text of
        // this view.
        costRegularView.setText(
                String.format(getContext().getResources().getString(R.string.profile_cp_tips_bottom), cpRelation.baseCoinCount, cpRelation.stepCoinCount));

    }

    /**
     * Func:存储CP的信息并发出事件
     *
     * @param cpRelation CP信息
     */
    void setCpInfo(CpRelation cpRelation) {
        // Stored even when null, so getCpCoinCount falls back to 0.
        this.cpInfo = cpRelation;
        if (cpRelation != null && cpRelation.cpObjectInfo != null) {
            // The change event is only posted when the viewer is the anchor or userId is 0, and
            // only when a CP object exists.
            if (anchorId == userId || userId == 0) {
                UserProfileEntity.CpInfo cpInfo = new UserProfileEntity.CpInfo();
                cpInfo.cpStatus = cpRelation.cpStatus;
                cpInfo.cpAvatarURL = cpRelation.cpObjectInfo.avatarURL;
                EventBusUtil.post(new CpChangeEvent(cpInfo));
            }
        }
    }

    /**
     * Func:显示弹窗
     */
    public void showDialog() {
        if (activity != null) {
            // Prepares the activity before show so the dialog attaches to a live window.
            ActivityHelper.prepareForDialog(activity);
            show();
        }
    }

    /**
     * Func:调整金额
     *
     * @param add true:加金额  false:减金额
     */
    private void adjustCoin(boolean add) {
        if (add) {
            // No upper bound is applied here; only the lower bound is enforced in updateCoinCount.
            coinCount += stepCoinCount;
        } else {
            coinCount -= stepCoinCount;
        }
        updateCoinCount(coinCount);
    }

    /**
     * Func:更新金额展示
     */
    private void updateCoinCount(int coinCount) {
        this.coinCount = coinCount;
        // Clamps to the floor and disables minus at it; for example at 60 with floor 60 and step
        // 20, minus is greyed and the price stays 60.
        if (this.coinCount <= minCoinCount) {
            this.coinCount = minCoinCount;
            decreaseView.setEnabled(false);
            decreaseView.setTextColor(Color.parseColor("#DAD9DB"));
        } else {
            decreaseView.setEnabled(true);
            decreaseView.setTextColor(Color.parseColor("#221C33"));
        }
        // The price label always shows the clamped value.
        cpPriceView.setText(String.valueOf(this.coinCount));
    }

    /**
     * Func:请求CP信息
     */
    private void requestCpInfo(long userId) {
        // WeeklyCpProfileCallback holds this dialog and receives the getCPInfo reply.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(liveService.getCPInfo(userId))
                .subscribe(new WeeklyCpProfileCallback(this));
    }

    /**
     * Func:展示主播头像和昵称
     *
     * @param cpObjectInfo 用户信息
     */
    void showCpObject(PartnerInfo cpObjectInfo) {
        // Fills the anchor header row, not the CP slot, with a center-cropped 100 dp circular
        // avatar and the nickname.
        if (cpObjectInfo == null) {
            return;
        }
        if (isActivityAlive()) {
            RequestBuilder anchorAvatarRequest = ImageLoader.newRequest();
            anchorAvatarRequest.bindTo(activity);
            anchorAvatarRequest.load(ImageUrls.cropCenterSquare(cpObjectInfo.avatarURL, DimensionUtils.dpToPx(activity, 100.0F)));
            anchorAvatarRequest.placeholderRes(R.drawable.default_avatar);
            anchorAvatarRequest.progressiveRendering();
            anchorAvatarRequest.circle();
            anchorAvatarRequest.into(anchorAvatarView);

            anchorNickNameView.setText(cpObjectInfo.nickname);
        }
    }

    /**
     * Func:付钱
     */
    void payForCp(long targetId, long operateId, int operateType, int examineType, int payType) {
        // ProfileLoadCallback holds this dialog, examineType and operateType for handling the
        // reply.
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(liveService.payForCP(targetId, operateId, operateType, examineType, payType))
                .subscribe(new ProfileLoadCallback(this, examineType, operateType));
    }

    /**
     * Func:处理抢的结果
     *
     * @param cpRelation 结果
     * @param actionType 操作类型
     * @param coinCount  金币数
     */
    final void handleGrabResult(CpRelation cpRelation, int actionType, int coinCount, boolean isFirst) {
        if (cpRelation == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        // Status 1 succeeds, 2 opens the wallet page, 3 means someone else was faster, and any
        // other status leaves the dialog unchanged.
        switch (cpRelation.grabResultStatus) {
            case 1:
                String resultDesc;
                if (actionType == 2) {
                    resultDesc = "恭喜你让" + (genderPronoun()) + "自由了！ ";
                } else {
                    resultDesc = "恭喜你成功上位！";
                }
                ToastUtils.show(App.getAppContext(), resultDesc);
                // On success the view and the stored cpInfo are updated, and setCpInfo may
                // broadcast the change.
                refreshCpInfo(cpRelation);
                setCpInfo(cpRelation);
                int cpType;
                if (actionType == 1) {
                    // Analytics type: taking the slot gives 2 on a first purchase and 1 otherwise,
                    // freeing gives 4 or 3 the same way.
                    cpType = isFirst ? 2 : 1;
                } else {
                    cpType = isFirst ? 4 : 3;
                }
                AccessPointEvent.newInstance()
                        .setResourceKey("SFWeeklyCP")
                        .setAccessPoint(6)
                        .setAccessPointDesc("一周CP购买成功")
                        .setExtInt1(cpType)
                        .setExtInt2(coinCount)
                        .setExtString1(String.valueOf(userId))
                        .report();
                break;
            case 2:
                // Opens the wallet with source WeeklyCp and leaves the dialog as it is.
                ZARouter.getInstance()
                        .getARouter("/mywallet/myWalletActivity")
                        .withString("source", "WeeklyCp")
                        .navigation();
                break;
            case 3:
                ToastUtils.show(App.getAppContext(), "啊哦～晚了一步");
                // Refreshes the view with the server's newer price but does not store cpInfo, so
                // getCpCoinCount keeps the old level.
                refreshCpInfo(cpRelation);
                break;
        }
    }

}
