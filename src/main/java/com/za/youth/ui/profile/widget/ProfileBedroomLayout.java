/*
 * Shows a bedroom panel with the owner on the right and a CP partner on the left, and picks its
 * controls by whether the viewer owns the bedroom, is its current CP, or is another visitor.
 * setData stores the CpRelation and sets the buy-seat and clean sections. It then calls
 * refreshCpInfo, which fills avatars and nicknames and, when the H5 placeholder URL is set, loads
 * the animation web view. The BedroomCallback attached there gets the host and mode, and
 * updateFashion pushes the JSON built by buildFashionData. Clicks go from onClick to
 * RewardPresenter, which answers through the ProfileTagView methods; these change visibility and
 * post EventBus events. castleGrade is only read when reporting, so setCastleGrade must run before
 * setData for the sweep exposure report there to carry it.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.CleanSuccessEvent;
import com.za.youth.event.CpBecomeEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder;
import com.za.youth.event.CleanFailureEvent;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.model.CpRelation;
import com.za.youth.ui.profile.model.MeteorRecords;
import com.za.youth.ui.profile.model.PartnerInfo;
import com.za.youth.ui.profile.model.ReceiveCountInfo;
import com.za.youth.ui.profile.model.ReceiveCountResult;
import com.za.youth.ui.profile.view.ProfileTagView;
import com.za.youth.ui.profile.presenter.RewardPresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileBedroomLayout extends ConstraintLayout implements View.OnClickListener, ProfileTagView {

    private ImageView cpAnimView;
    private ImageView leftAvatarView;
    private ImageView rightAvatarView;
    private TextView leftNickView;
    private TextView rightNickView;
    private AnimationWebView webView;

    // 上位成为Cp
    private TextView cpTipsTopView;
    //Cp升级提示
    private TextView cpTipsBottomView;
    private View buyCpLayout;
    //加减号
    private ImageView coinSubView;
    private ImageView coinAddView;
    //数值
    private TextView coinAmountView;
    //付费成为Cp
    private TextView buyCpView;
    private TextView freeCpView;
    //领取流星
    private TextView receiveStarView;
    private View cleanLayout;
    private View cleanButtonView;
    private ImageView cleanIconView;
    private TextView cleanTextView;
    //cp剩余时间
    private TextView cpLeftTimeView;
    /**
     * Last relation given to setData and null until then; changeCoinCount and the left-avatar
     * click check for null before reading it.
     */
    private CpRelation profileData;
    //剩余天数
    private int leftDay;
    private TextView freeTipsView;
    private AnimationDrawable animDrawable;
    /**
     * JSON array last pushed by updateFashion; refreshCpInfo reloads the web page only when
     * freshly built data differs. Its starting value never equals a serialized array, so the first
     * refresh always loads.
     */
    private String lastFashionData = "";
    //卧室的主人id
    long bedroomUserId;
    //城堡等级
    private int castleGrade;
    //是否已经点击了清理卧室
    private boolean hasClean;
    RewardPresenter cpPresenter;
    /**
     * Seat price shown in coinAmountView; setData resets it to currentNeedCoinCount, discarding
     * earlier +/- taps.
     */
    int coinCount;

    public ProfileBedroomLayout(Context context) {
        this(context, null);
    }

    public ProfileBedroomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * findViews must run before initPresenter, which reads cpAnimView, and before
     * bindClickListeners, which needs every clickable view found.
     */
    public ProfileBedroomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.activity_profile_layout_bedroom, this);
        findViews();
        initPresenter();
        bindClickListeners();
    }

    private void initPresenter() {
        cpPresenter = new RewardPresenter(this);
        // The cast below works only because anim_profile_cp is loaded as an AnimationDrawable;
        // startAnimation and stopAnimation drive that drawable.
        cpAnimView.setImageResource(R.drawable.anim_profile_cp);
        animDrawable = (AnimationDrawable) cpAnimView.getDrawable();
    }

    private void findViews() {
        cpAnimView = findViewById(R.id.iv_cp_anim);
        leftAvatarView = findViewById(R.id.iv_left_avatar);
        rightAvatarView = findViewById(R.id.iv_right_avatar);
        leftNickView = findViewById(R.id.tv_nick_name_left);
        leftNickView.getPaint().setFakeBoldText(true);
        rightNickView = findViewById(R.id.tv_nick_name_right);
        rightNickView.getPaint().setFakeBoldText(true);
        webView = findViewById(R.id.web_view_animation);
        cpTipsTopView = findViewById(R.id.tv_cp_tips_top);
        cpTipsBottomView = findViewById(R.id.tv_cp_tips_bottom);
        buyCpLayout = findViewById(R.id.layout_buy_cp);
        coinSubView = findViewById(R.id.iv_coin_sub);
        coinAddView = findViewById(R.id.iv_coin_add);
        coinAmountView = findViewById(R.id.tv_coin_amount);
        buyCpView = findViewById(R.id.tv_buy_cp);
        buyCpView.getPaint().setFakeBoldText(true);
        freeCpView = findViewById(R.id.tv_free_cp);
        freeCpView.getPaint().setFakeBoldText(true);
        receiveStarView = findViewById(R.id.tv_bedroom_receive_star);
        cleanLayout = findViewById(R.id.layout_clean_bedroom);
        cleanButtonView = findViewById(R.id.view_clean_bedroom);
        cleanIconView = findViewById(R.id.iv_clean_bedroom);
        cleanTextView = findViewById(R.id.tv_clean_bedroom);
        cleanTextView.getPaint().setFakeBoldText(true);
        cpLeftTimeView = findViewById(R.id.tv_cp_left_time);
        freeTipsView = findViewById(R.id.has_free_tips_tv);
    }

    /**
     * True when the bedroom belongs to the logged-in member, not when the viewer is its CP.
     */
    private boolean isSelfCp() {
        return bedroomUserId == UserInfoManager.getInstance().getMemberId();
    }

    private void bindClickListeners() {
        coinSubView.setOnClickListener(this);
        coinAddView.setOnClickListener(this);
        ViewUtils.setOnClickListener(buyCpView, this);
        ViewUtils.setOnClickListener(freeCpView, this);
        ViewUtils.setOnClickListener(receiveStarView, this);
        ViewUtils.setOnClickListener(cleanButtonView, this);
        ViewUtils.setOnClickListener(leftAvatarView, this);
    }

    /**
     * Releasing here leaves webView null, so refreshCpInfo skips loading after the view is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWebView();
    }

    public void stopAnimation() {
        if (animDrawable != null) {
            animDrawable.stop();
        }
    }

    public void setCastleGrade(int castleGrade) {
        this.castleGrade = castleGrade;
    }

    /**
     * The field is nulled after release, so a second call does nothing.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    public boolean isCpVisible() {
        return buyCpLayout.getVisibility() == VISIBLE;
    }

    /**
     * The bottom tips fade only while visible; a hidden tip keeps its old alpha.
     */
    public void setLayoutAlpha(float alpha) {
        if (cleanLayout != null) {
            cleanLayout.setAlpha(alpha);
        }
        if (cpTipsBottomView != null && cpTipsBottomView.getVisibility() == VISIBLE) {
            cpTipsBottomView.setAlpha(alpha);
        }
    }

    /**
     * 初始化秀场参数
     */
    public void setData(CpRelation profileData, long bedroomUserId, boolean isSelf) {
        if (profileData == null) {
            return;
        }
        this.profileData = profileData;
        this.bedroomUserId = bedroomUserId;
        this.leftDay = profileData.leftDay;
        this.hasClean = profileData.isHasClean;
        // Owner viewing their own bedroom: the buy section is hidden, and reward info loads only
        // when isSelf is also true.
        if (isSelfCp()) {//自己的卧室
            buyCpLayout.setVisibility(GONE);
            if (isSelf) {
                cpPresenter.loadRewardInfo(bedroomUserId);
            }
        } else {
            // Visitor who is not the current CP, including when there is no CP: offer the seat and
            // hide cleaning.
            if (profileData.cpObjectInfo == null || profileData.cpObjectInfo.objectID != UserInfoManager.getInstance().getMemberId()) {
                buyCpLayout.setVisibility(VISIBLE);
                cleanLayout.setVisibility(GONE);
            } else { // 自己是别人的CP, 显示"清理"
                if (profileData.cpObjectInfo != null && profileData.cpObjectInfo.objectID == UserInfoManager.getInstance().getMemberId()) {
                    buyCpLayout.setVisibility(GONE);
                    cleanLayout.setVisibility(VISIBLE);
                    // An already cleaned bedroom gets the dark button. Otherwise the normal button
                    // is shown and a sweep exposure is reported.
                    if (hasClean) {
                        updateCleanState(true);
                    } else {
                        updateCleanState(false);
                        CastleEventReporter.reportBedroomSweepExposure(this.bedroomUserId, castleGrade);
                    }
                }
            }
        }
        //cp信息
        refreshCpInfo(profileData.hostObjectInfo, profileData.cpObjectInfo);
        //数字
        coinCount = this.profileData.currentNeedCoinCount;
        coinAmountView.setText(String.valueOf(coinCount));
        cpTipsTopView.setText(String.format(getContext().getResources().getString(R.string.profile_cp_tips_top),
                this.profileData.occupyDay));
        //升级提示
        cpTipsBottomView.setText(String.format(getContext().getResources().getString(R.string.profile_cp_tips_bottom),
                this.profileData.baseCoinCount, this.profileData.stepCoinCount));
        //cp是否还在保护期
        if (profileData.cpStatus == 2) {
            freeTipsView.setVisibility(VISIBLE);
            freeTipsView.setText(getContext().getString(R.string.profile_cp_tips, profileData.leftDay));
        } else {
            freeTipsView.setVisibility(GONE);
        }
    }

    /**
     * Type 2 asks to release the CP, and any other type asks to take the seat. The same type goes
     * to BedroomConfirmListener with this layout.
     */
    private void showConfirmDialog(int type) {
        String confirmText = type == 2 ? "确认让TA自由吗？" : "确认上位成为CP吗？";
        AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
        appCommonDialog.setContentText(confirmText);
        appCommonDialog.setListener(new BedroomConfirmListener(this, type));
        appCommonDialog.show();
    }

    public void startAnimation() {
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_coin_sub:
                changeCoinCount(false);
                break;
            case R.id.iv_coin_add:
                changeCoinCount(true);
                break;
            // Buy and free both open a confirm dialog and report a seat click, with true for buy
            // and false for free.
            case R.id.tv_buy_cp:
                showConfirmDialog(1);
                CastleEventReporter.reportBedroomSeatClick(bedroomUserId, castleGrade, true);
                break;
            case R.id.tv_free_cp:
                showConfirmDialog(2);
                CastleEventReporter.reportBedroomSeatClick(bedroomUserId, castleGrade, false);
                break;
            // Claims the meteor reward; the result arrives in showGifts.
            case R.id.tv_bedroom_receive_star:
                cpPresenter.receiveReward(bedroomUserId, 0);
                CastleEventReporter.reportBedroomStarClick(bedroomUserId, castleGrade);
                break;
            case R.id.view_clean_bedroom:
                // Cleaning is requested only once; showTags sets hasClean after success, and later
                // taps are ignored.
                if (!hasClean) {
                    cpPresenter.cleanUp(bedroomUserId, 0);
                    CastleEventReporter.reportBedroomSweepClick(bedroomUserId, castleGrade);
                }
                break;
            case R.id.iv_left_avatar:
                // Opens the partner's profile only for a positive id that is neither the bedroom
                // owner nor the viewer, so tapping yourself or the owner does nothing.
                if (profileData != null && profileData.cpObjectInfo != null && (profileData.cpObjectInfo.objectID > 0)) {
                    if (profileData.cpObjectInfo.objectID != bedroomUserId && (profileData.cpObjectInfo.objectID != UserInfoManager.getInstance().getMemberId())) {
                        com.alibaba.android.arouter.facade.Postcard aRouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                        aRouter.withLong("user_id", profileData.cpObjectInfo.objectID);
                        aRouter.withString("nickName", profileData.cpObjectInfo.nickname);
                        aRouter.withString("avatar_url", profileData.cpObjectInfo.avatarURL);
                        aRouter.navigation(getContext());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Steps by stepCoinCount with a floor at baseCoinCount and no ceiling. Example with base 100,
     * step 20 and count 140: minus gives 120, then 100, then 80, which clamps back to 100; plus
     * from 100 gives 120.
     */
    private void changeCoinCount(boolean isAdd) {
        if (profileData == null) {
            return;
        }
        if (isAdd) {
            coinCount = coinCount + profileData.stepCoinCount;
        } else {
            coinCount = coinCount - profileData.stepCoinCount;
        }
        if (coinCount < profileData.baseCoinCount) {
            coinCount = profileData.baseCoinCount;
        }
        coinAmountView.setText(String.valueOf(coinCount));
    }


    /**
     * Host goes on the right and partner on the left; nicknames pass through ellipsizeTo with 6,
     * and gender 0 picks the male background while any other value picks female.
     */
    private void refreshCpInfo(PartnerInfo host, PartnerInfo cpObjectInfo) {
        if (host != null) {
            ImageUtils.displayTransformed(rightAvatarView, ImageUrls.cropCenterSquare(host.avatarURL, 200));
            rightNickView.setText(NumberFormatter.ellipsizeTo(host.nickname, 6));
            if (host.gender == 0) {
                rightNickView.setBackgroundResource(R.drawable.bg_profile_nickname_male);
            } else {
                rightNickView.setBackgroundResource(R.drawable.bg_profile_nickname_female);
            }
        }

        // Mode for the animation: 1 draws only the host, 2 draws partner and host; it is raised to
        // 2 only when a partner exists.
        int animIfEffect = 1;

        // With no partner, the left slot shows a placeholder avatar, the default nickname and no
        // remaining-time text.
        if (cpObjectInfo == null) {
            ImageUtils.displayResourceIfNonZero(leftAvatarView, R.drawable.avatar_profile_bedroom_cp_empty);
            leftNickView.setBackgroundResource(R.drawable.bg_profile_nickname_male);
            leftNickView.setText(getContext().getString(R.string.cp_default_nick_name));
            cpLeftTimeView.setVisibility(GONE);
        } else {
            // Written back so getObjectFashionData, which reads profileData, sees the partner that
            // was drawn.
            profileData.cpObjectInfo = cpObjectInfo;
            ImageUtils.displayTransformed(leftAvatarView, ImageUrls.cropCenterSquare(cpObjectInfo.avatarURL, 200));
            leftNickView.setText(NumberFormatter.ellipsizeTo(cpObjectInfo.nickname, 6));
            if (cpObjectInfo.gender == 0) {
                leftNickView.setBackgroundResource(R.drawable.bg_profile_nickname_male);
            } else {
                leftNickView.setBackgroundResource(R.drawable.bg_profile_nickname_female);
            }
            cpLeftTimeView.setVisibility(VISIBLE);
            cpLeftTimeView.setText(getContext().getString(R.string.left_cp_time, leftDay));
            animIfEffect = 2;
        }

        // The page is reloaded only when the URL is non-empty, the built data differs from
        // lastFashionData and the web view is still alive. The callback is given the host and mode
        // for later updates.
        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.LIVE_SHOW_PLACEHOLDER);
        if (!StringUtils2.isEmpty(url)) {
            String newFashionData = buildFashionData(animIfEffect);
            if (!lastFashionData.equals(newFashionData)) {
                if (webView != null) {
                    webView.loadDefaultUrl(url);
                    webView.setOnAnimationWebListener(new BedroomCallback(this, host, animIfEffect));
                }
            }
        }
    }

    /**
     * Partner entry comes first and host second: mode 2 gives [partner, host], mode 1 gives
     * [host].
     */
    private String buildFashionData(int animIfEffect) {
        JSONArray fashionDatas = new JSONArray();
        if (animIfEffect == 2) { // 有对方
            fashionDatas.put(getObjectFashionData());
        }
        fashionDatas.put(getHostFashionData());
        return fashionDatas.toString();
    }

    /**
     * Host figure gets the wide slot, 245/360 of screen width by 200dp, at scale 1.1. A missing
     * host yields an empty object in the array.
     */
    private JSONObject getHostFashionData() {
        if (profileData != null && profileData.hostObjectInfo != null) {
            long memberid = profileData.hostObjectInfo.objectID;
            String fashoinUrl = profileData.hostObjectInfo.fashionFile;
            int[] pos = calcFashionSize(1);
            return AnimationWebView.buildUserJsonFull(memberid, fashoinUrl, pos[0], pos[1], 1.1f,
                    false, false);
        } else {
            return new JSONObject();
        }
    }

    /**
     * Partner figure uses the narrow slot from calcFashionSize(0); a missing partner yields an
     * empty object.
     */
    private JSONObject getObjectFashionData() {
        if (profileData != null && profileData.cpObjectInfo != null) {
            long memberid = profileData.cpObjectInfo.objectID;
            if (profileData.hostObjectInfo != null && memberid == profileData.hostObjectInfo.objectID) {
                memberid = 0;// 自己给自己秀场, 传0
            }
            String fashoinUrl = profileData.cpObjectInfo.fashionFile;
            int[] pos = calcFashionSize(0);
            return AnimationWebView.buildUserJsonFull(memberid, fashoinUrl, pos[0], pos[1], 1.1f,
                    false, false);
        } else {
            return new JSONObject();
        }
    }

    // 0 为cp位置, 1 为主人位置
    private int[] calcFashionSize(int ifLeftOrRight) {
        int[] res = new int[2];
        if (ifLeftOrRight == 0) {
            res[0] = DimensionUtils.getScreenWidth(getContext()) * 122 / 360;
        } else if (ifLeftOrRight == 1) {
            res[0] = DimensionUtils.getScreenWidth(getContext()) * 245 / 360;
        }
        res[1] = DimensionUtils.dp2px(getContext(), 200f);
        return res;
    }

    /**
     * Rebuilds the array for the given mode, sends it through event.updateMultiModeInfo and
     * records it, so the next refreshCpInfo with identical data skips reloading.
     */
    final void updateFashion(int animIfEffect) {
        String freshData = buildFashionData(animIfEffect);
        webView.invokeWeb("event.updateMultiModeInfo", freshData);
        lastFashionData = freshData;
    }

    /**
     * Meteor button and clean button are only ever shown on the owner's own bedroom; visitors
     * always get the meteor button hidden.
     */
    @Override
    public void showHeader(MeteorRecords records) {
        if (records == null) {
            return;
        }
        if (isSelfCp()) {// 自己的卧室
            // No partner, or a partner other than the viewer: show the meteor count only when it
            // is above 0, e.g. 3 shows "×3", and report the exposure.
            if (profileData.cpObjectInfo == null || (profileData.cpObjectInfo.objectID != UserInfoManager.getInstance().getMemberId())) {
                // 过期或者自己不是别人的cp
                if (records.meteor > 0) {
                    receiveStarView.setVisibility(VISIBLE);
                    receiveStarView.setText("×" + records.meteor);
                    CastleEventReporter.reportBedroomStarExposure(bedroomUserId, castleGrade);
                } else {
                    receiveStarView.setVisibility(GONE);

                }
            } else {
                // Viewer is also the CP of their own bedroom: cleaning must happen first. Once
                // cleaned, the clean button goes away and meteors show when above 0.
                if (hasClean) {
                    // 已打扫
                    if (records.meteor > 0) {
                        receiveStarView.setVisibility(VISIBLE);
                        receiveStarView.setText("×" + records.meteor);
                        cleanLayout.setVisibility(GONE);
                        CastleEventReporter.reportBedroomStarExposure(bedroomUserId, castleGrade);
                    } else {
                        receiveStarView.setVisibility(GONE);
                        cleanLayout.setVisibility(GONE);
                    }
                } else {
                    //未打扫
                    cleanLayout.setVisibility(VISIBLE);
                    updateCleanState(false);
                    receiveStarView.setVisibility(GONE);
                    CastleEventReporter.reportBedroomSweepExposure(bedroomUserId, castleGrade);
                }
            }
        } else {
            receiveStarView.setVisibility(GONE);
        }
    }

    @Override
    public void showPhotos(CpRelation cpRelation) {
        if (cpRelation == null) {
            return;
        }
        // Status 1 and 3 both post CpBecomeEvent for this bedroom, with 3 adding a toast. Status 2
        // opens the wallet page tagged WeeklyCp. Other values do nothing.
        switch (cpRelation.grabResultStatus) {
            case 1:// 上位成功
                EventBusUtil.post(new CpBecomeEvent(bedroomUserId));
                break;
            case 2:
                com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
                postcard.withString("source", "WeeklyCp");
                postcard.navigation();
                break;
            case 3:// 别人上位了
                ToastUtils.showToast(App.getAppContext(), "啊哦～晚了一步");
                EventBusUtil.post(new CpBecomeEvent(bedroomUserId));
                break;
            default:
                break;
        }
    }

    /**
     * After a claim, both the clean and meteor buttons are hidden. The received count and the 0/1
     * source go out as an IntPairHolder.
     */
    @Override
    public void showGifts(ReceiveCountResult receiveCount) {
        //卧室没有在领取的时候给按钮消失
        cleanLayout.setVisibility(GONE);
        receiveStarView.setVisibility(GONE);

        int bedroomType = getContext() instanceof MainActivity ? 0 : 1;//0是主页中点击,1是看主页点击
        EventBusUtil.post(new IntPairHolder(receiveCount.receiveCount, bedroomType));
    }

    /**
     * Marks the bedroom cleaned locally, which blocks further cleanUp calls. Posts the received
     * count with the same 0/1 source flag used in showGifts.
     */
    @Override
    public void showTags(ReceiveCountInfo info) {
        updateCleanState(true);
        hasClean = true;
        int bedroomType = getContext() instanceof MainActivity ? 0 : 1;//0是主页中点击,1是看主页点击
        EventBusUtil.post(new CleanSuccessEvent(bedroomUserId, info.receiveCount, bedroomType));
    }

    /**
     * Cleaned uses the dark icon, dark background and has_cleaned text; not cleaned uses the
     * normal set and clean_bed_room text.
     */
    private void updateCleanState(boolean isCleaned) {
        if (isCleaned) {
            cleanTextView.setText(getContext().getString(R.string.has_cleaned));
            cleanIconView.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_dark));
            cleanButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_dark));
        } else {
            cleanTextView.setText(getContext().getString(R.string.clean_bed_room));
            cleanIconView.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_normal));
            cleanButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_normal));
        }
    }

    /**
     * Only a message equal to the string -105195 is handled: cleaning is replaced by the buy
     * section, and a CleanFailureEvent with 0 is posted. The code argument is not read.
     */
    @Override
    public void showMessage(int code, String msg) {
        if (msg.equals("-105195")) {
            cleanLayout.setVisibility(GONE);//不展示清理按钮
            buyCpLayout.setVisibility(VISIBLE); //展示cp
            EventBusUtil.post(new CleanFailureEvent(bedroomUserId, 0));
        }
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }
}
