/*
 * An overlay for a co-host's video in a live room. It inflates one layout that holds both a
 * two-person and a three-person link-mic variant, fills the avatar, name and badges from an
 * ApplyMemberEntity, and shows or hides a queen-heart score label. The constructor fixes the call
 * order: find views, set info visibility, fill member info, attach listeners, then register on the
 * event bus, which onDetachedFromWindow undoes. Callers choose the variant with
 * setThreeLinkMicMode and feed the score through setLinkMicQueenInfo or setQueenHeartInfo, which
 * both write the same four views.
 */
package com.za.youth.ui.live_video.madk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.CoinBalanceEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.widget.GradientTextView;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 副主遮罩界面
 */
public class MaskViceAnchorView extends MaskView implements View.OnClickListener {

    private boolean isSelfAnchor;            //是否为自己
    /**
     * Compared against 1 only in setQueenHeartInfo; setLinkMicQueenInfo checks the entity's own
     * linkMicGender instead.
     */
    private int linkMicGender;           //连麦人的性别，为1时不显示女王之心标签
    /**
     * The same activity passed to the base class; openUserProfile uses it to show the invite
     * dialog.
     */
    BaseLiveActivity liveActivity2;

    public MaskViceAnchorView(BaseLiveActivity liveActivity,
                              ApplyMemberEntity applyMember, boolean isSelfAnchor, int linkMicGender) {
        super(liveActivity);
        LayoutInflater.from(liveActivity).inflate(R.layout.layout_live_mask_viceanchor, this);
        this.isSelfAnchor = isSelfAnchor;
        this.linkMicGender = linkMicGender;
        liveActivity2 = liveActivity;
        this.applyMember = applyMember;
        // Until setQueenHeartInfo overwrites it, userId holds the room id, which
        // openLinkMicProfile falls back to and openQueenHeartDialog tracks for the self anchor.
        this.userId = liveActivity.roomId;
        // Must run first, because every later step dereferences the fields it fills.
        initViews();
        initVisibility();
        // Returns early on null, leaving the avatar and name unset.
        setMemberInfo(applyMember);
        initClickListeners();
        EventBusUtil.registerIfAbsent(this);
    }

    /**
     * Both layout variants live in the single inflated tree, so their views are looked up together
     * here.
     */
    private void initViews() {
        layoutInfo = findViewById(R.id.layout_info);

        twoLinkMicLayout = findViewById(R.id.layout_mask_two_link_mic);
        photoImage = findViewById(R.id.photo_image);
        photoVipLogo = findViewById(R.id.photo_logo_vip);
        photoGuardLogo = findViewById(R.id.photo_logo_guard);
        nameText = findViewById(R.id.text);
        queenHeartText = findViewById(R.id.tv_queen_heart);
        queenHeartLayout = findViewById(R.id.layout_queen_heart);

        agoraInfoView = findViewById(R.id.agora_info_log_view);

        threeLinkMicInfoLayout = findViewById(R.id.layout_info_three_link_mic);
        threeLinkMicLayout = findViewById(R.id.layout_mask_three_link_mic);
        photoGuardLogoThreeLinkMic = findViewById(R.id.photo_logo_guard_three_link_mic);
        nameTextThreeLinkMic = findViewById(R.id.text_three_link_mic);
        queenHeartTextThreeLinkMic = findViewById(R.id.tv_queen_heart_three_link_mic);
        queenHeartLayoutThreeLinkMic = findViewById(R.id.layout_queen_heart_three_link_mic);
    }

    /**
     * Only the info rows are hidden for the self anchor; the outer frames keep their visibility
     * and click listeners.
     */
    private void initVisibility() {
        if (isSelfAnchor) {
            //如果是自己，就不显示个人信息
            layoutInfo.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(layoutInfo, GONE);
            threeLinkMicInfoLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(threeLinkMicInfoLayout, GONE);
        } else {
            layoutInfo.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(layoutInfo, VISIBLE);
            threeLinkMicInfoLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(threeLinkMicInfoLayout, VISIBLE);
        }
    }

    /**
     * The two frames route to onClick, while the score labels get separate listener objects built
     * around this view.
     */
    private void initClickListeners() {
        ViewUtils.setClickListener(twoLinkMicLayout, this);
        ViewUtils.setClickListener(threeLinkMicLayout, this);

        ViewUtils.setClickListener(queenHeartText, new MaskViceAnchorClickListener(this));
        ViewUtils.setClickListener(queenHeartTextThreeLinkMic, new MaskViceAnchorSecondClickListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both frame ids share one branch, as do both label ids, so the two variants behave alike.
        switch (v.getId()) {
            case R.id.layout_mask_two_link_mic:
            case R.id.layout_mask_three_link_mic:
                openLinkMicProfile();
                break;
            case R.id.tv_queen_heart:
            case R.id.tv_queen_heart_three_link_mic:
                openQueenHeartDialog();
                break;
        }
    }

    /**
     * Prefers the linked member's id; with no member it uses userId, which is the room id until
     * setQueenHeartInfo runs.
     */
    private void openLinkMicProfile() {
        if (applyMember != null) {
            openUserProfile(applyMember.linkMicObjectID);
        } else {
            openUserProfile(String.valueOf(userId));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registerIfAbsent in the constructor so the bus stops delivering to a detached
        // view.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Subscribe
    public void onSyncCoinEvent(CoinBalanceEvent event) {
        // Only forwards the balance; nothing happens while no conversion dialog is held.
        if (event != null) {
            if (queenHeartDialog != null) {
                queenHeartDialog.setCoinBalance(event.balance);
            }
        }

    }


    //当前连麦的主播对象id
    protected String linkMicObjectId;

    //设置主播女王之心信息，
    public void setLinkMicQueenInfo(ApplyMemberEntity applyMember) {
        // A null entity or gender 1 hides every label view; linkMicObjectId is updated only on the
        // visible path and keeps its previous value otherwise.
        if (applyMember != null && applyMember.linkMicGender != 1) {
            linkMicObjectId = applyMember.linkMicObjectID;
            queenHeartLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartLayout, VISIBLE);
            queenHeartLayoutThreeLinkMic.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartLayoutThreeLinkMic, VISIBLE);
            queenHeartText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartText, VISIBLE);
            queenHeartText.setText(String.valueOf(applyMember.linkMicQueenScore));
            queenHeartTextThreeLinkMic.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartTextThreeLinkMic, VISIBLE);
            queenHeartTextThreeLinkMic.setText(String.valueOf(applyMember.linkMicQueenScore));

            // An exposure is reported on every call that shows the label, so repeated calls report
            // repeated exposures.
            QueenHeartTracking.trackLabelView(applyMember.linkMicObjectID);
            AccessPointEvent.newInstance().setResourceKey("SFQueenHeart").setAccessPoint(1).setAccessPointDesc("女王之心曝光").send();
        } else {
            queenHeartText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartText, GONE);
            queenHeartTextThreeLinkMic.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartTextThreeLinkMic, GONE);
            queenHeartLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartLayout, GONE);
            queenHeartLayoutThreeLinkMic.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartLayoutThreeLinkMic, GONE);
        }
    }

    ConvertQueenHeartDialog queenHeartDialog;

    /**
     * Sends the click event, tracks under userId for the self anchor or linkMicObjectId otherwise,
     * then builds a new QueenHeartDialog on each call instead of using the queenHeartDialog field.
     */
    final void openQueenHeartDialog() {
        AccessPointEvent.newInstance().setResourceKey("SFQueenHeart").setAccessPoint(2).setAccessPointDesc("女王之心点击").send();

        if (isSelfAnchor) {
            QueenHeartTracking.trackLabelClick(String.valueOf(userId));
        } else {
            QueenHeartTracking.trackLabelClick(linkMicObjectId);
        }

        QueenHeartDialog dialog = new QueenHeartDialog(this.getContext());
        dialog.setListener(new MaskDesWinListener(this, dialog));
        dialog.show();
    }

    //视频主播女王之心总榜信息
    private GradientTextView queenHeartText, queenHeartTextThreeLinkMic;
    //女王之心标签类
    private View queenHeartLayout, queenHeartLayoutThreeLinkMic;

    private ApplyMemberEntity applyMember;
    public int userId;

    /**
     * userId is stored before the check, so even the hidden path changes the id used by
     * openLinkMicProfile and self tracking.
     */
    public void setQueenHeartInfo(AnchorInfo mAnchorInfo, int userId) {
        this.userId = userId;
        // Unlike setLinkMicQueenInfo, the gender test uses the value fixed in the constructor, not
        // data from the anchor info.
        if (linkMicGender != 1 && mAnchorInfo != null) {
            queenHeartLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartLayout, VISIBLE);
            queenHeartLayoutThreeLinkMic.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartLayoutThreeLinkMic, VISIBLE);
            queenHeartText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartText, VISIBLE);
            queenHeartText.setText(String.valueOf(mAnchorInfo.anchorQueenScore));
            queenHeartTextThreeLinkMic.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(queenHeartTextThreeLinkMic, VISIBLE);
            queenHeartTextThreeLinkMic.setText(String.valueOf(mAnchorInfo.anchorQueenScore));

            QueenHeartTracking.trackLabelView(String.valueOf(userId));
            AccessPointEvent.newInstance().setResourceKey("SFQueenHeart").setAccessPoint(1).setAccessPointDesc("女王之心曝光").send();
        } else {
            queenHeartText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartText, GONE);
            queenHeartTextThreeLinkMic.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartTextThreeLinkMic, GONE);
            queenHeartLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartLayout, GONE);
            queenHeartLayoutThreeLinkMic.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(queenHeartLayoutThreeLinkMic, GONE);
        }
    }


    /**
     * @param objectId 对方id
     */
    private void openUserProfile(String objectId) {
        // Null or empty ids are ignored; a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        if (objectId == null || objectId.isEmpty()) {
            return;
        }
        int curUserId = Integer.valueOf(objectId);
        //接通邀请
        liveActivity2.showInviteDialog(curUserId);
    }


    private View twoLinkMicLayout;              //两连麦邀请的外边框
    private View threeLinkMicLayout;            //三连麦邀请的外边框
    private View threeLinkMicInfoLayout;        //三连麦邀请的标签内容
    private View layoutInfo;                    //两连麦邀请的标签内容
    private TextView agoraInfoView;
    private ImageView photoImage, photoGuardLogo, photoVipLogo, photoGuardLogoThreeLinkMic;
    private TextView nameText, nameTextThreeLinkMic;

    /**
     * Each call forces the log view visible and replaces its text; nothing in this class hides it
     * again.
     */
    public void setAgoraInfo(String info) {
        agoraInfoView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(agoraInfoView, VISIBLE);
        agoraInfoView.setText(info);
    }

    public void setMemberInfo(ApplyMemberEntity member) {
        if (member == null) {
            return;
        }
        applyMember = member;
        // Guard takes precedence over VIP, so a member who is both gets the guard ring and badge.
        // Two-person badges use INVISIBLE and keep their space, while the three-person guard badge
        // uses GONE.
        if (member.isGuard()) {
            photoImage.setBackgroundResource(R.drawable.shape_live_circle_guard);
            photoGuardLogo.setVisibility(VISIBLE);
            photoVipLogo.setVisibility(INVISIBLE);
            photoGuardLogoThreeLinkMic.setVisibility(VISIBLE);
        } else if (member.isVip()) {
            photoImage.setBackgroundResource(R.drawable.shape_live_circle_vip);
            photoGuardLogo.setVisibility(INVISIBLE);
            photoVipLogo.setVisibility(VISIBLE);
            photoGuardLogoThreeLinkMic.setVisibility(GONE);
        } else {
            photoImage.setBackgroundResource(R.drawable.shape_oval_white);
            photoGuardLogo.setVisibility(INVISIBLE);
            photoVipLogo.setVisibility(INVISIBLE);
            photoGuardLogoThreeLinkMic.setVisibility(GONE);
        }
        // The avatar is requested as a center-cropped square whose size is 23dp converted to
        // pixels for this display.
        String photoUrl = ImageUrls.cropCenterSquare(member.linkMicAvatarURL, DimensionUtils.dpToPx(getContext(), 23.0f));
        ImageUtils.displayTransformed(photoImage, photoUrl);

        nameText.setText(member.linkMicName);

        // Reads the isGuard field rather than isGuard(); guards get no left padding on the
        // three-person name, others get 5dp.
        if (member.isGuard) {
            nameTextThreeLinkMic.setPadding(DensityUtil.dp2px(getContext(), 0f), 0, 0, 0);
        } else {
            nameTextThreeLinkMic.setPadding(DensityUtil.dp2px(getContext(), 5f), 0, 0, 0);
        }
        nameTextThreeLinkMic.setText(member.linkMicName);
    }

    /**
     * After each call exactly one variant frame is visible and the other is GONE.
     */
    public void setThreeLinkMicMode(boolean threeLinkMicMode) {
        if (!threeLinkMicMode) {
            twoLinkMicLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(twoLinkMicLayout, VISIBLE);
            threeLinkMicLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(threeLinkMicLayout, GONE);
        } else {
            twoLinkMicLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(twoLinkMicLayout, GONE);
            threeLinkMicLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(threeLinkMicLayout, VISIBLE);
        }
    }
}
