/*
 * Seat card for a voice room: it inflates its layout into itself, routes clicks on its parts to
 * one handler, and shows a member's avatar, nickname, mic (guard) icon, VIP badge, charm count,
 * queen-heart score and a game tap icon. bindMember fills these from an ApplyMemberEntity. The
 * queen-heart text and the game tap icon share one spot: showing the tap hides the heart, and
 * queenHeartShown records whether the heart should return when the tap is hidden. The guard flag
 * suppresses the VIP badge, and the mic icon's visibility decides where the tap icon sits.
 */
package com.za.youth.ui.live_voice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.helper.RankCallback;
import com.za.youth.ui.live_video.widget.GradientTextView;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

/**
 * 语音底部麦位信息展示
 */
public class VoiceMirUserInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Inflating with this view as root returns this view itself, so the id set in initViews and
     * the root click listener both apply to this card.
     */
    private View rootView;

    private View llContainer;
    private TextView nicknameText;
    private ImageView avatarImage;
    private ImageView avatarIcon;
    private ImageView vipIcon;
    private ImageView bgRing;
    private GradientTextView queenHeartText;
    private ImageView gamingTapIcon;
    private TextView charmText;
    private FrameLayout avatarLayout;
    private CircleSpreadView spreadView;

    private boolean isMe;//是否是自己
    private boolean queenHeartShown;//是否显示女王心
    /**
     * Id passed to every RankCallback call in onClick; set by setMemberId.
     */
    private int memberId;
    /**
     * Set by setMicVisible; while true, setVipVisible hides the VIP badge whatever it is given.
     */
    private boolean isGuard = false;// 守护中 开麦状态

    private RankCallback infoClickListener = null;
    private OnQueenHeartClickListener queenHeartClickListener;

    private boolean fourSizeMode = false;//4人喝5人模式每个麦位有不一样的参数

    public VoiceMirUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceMirUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VoiceMirUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(getContext(), R.layout.live_voice_mir_user_info,this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        llContainer = findViewById(R.id.ll_container);
        nicknameText = findViewById(R.id.tv_mir_nickname);
        avatarImage = findViewById(R.id.iv_mir_avatar);
        avatarIcon = findViewById(R.id.iv_mir_avatar_icon);
        vipIcon = findViewById(R.id.iv_vip_icon);
        spreadView = findViewById(R.id.v_circle_spread);
        bgRing = findViewById(R.id.iv_bg_ring);
        queenHeartText = findViewById(R.id.tv_queen_heart);
        gamingTapIcon = findViewById(R.id.iv_gaming_tap);
        charmText = findViewById(R.id.charm_value_tv);
        avatarLayout = findViewById(R.id.avatar_layout);
        // onClick uses this id to tell a click on the card itself apart from clicks on its
        // children.
        rootView.setId(R.id.voice_mir_user_info);

        ViewUtils.setClickListener(llContainer, this);
        ViewUtils.setClickListener(rootView, this);
        ViewUtils.setClickListener(avatarImage, this);
        ViewUtils.setClickListener(nicknameText, this);
        ViewUtils.setClickListener(queenHeartText, this);
        ViewUtils.setClickListener(gamingTapIcon, this);

        spreadView.setCircleColor(R.drawable.shape_oval_white);
        // Two 60 dp circles are stacked inside the spread view; showSpread animates them.
        spreadView.addCircles(2,DensityUtil.dp2px(getContext(), 60));
    }

    /**
     * 绑定麦序用戶信息
     */
    public void bindMember(ApplyMemberEntity applyMemberEntity) {
        if (null == applyMemberEntity) return;
        setIvMirAvatar(applyMemberEntity.linkMicAvatarURL);// 头像
        setTvMirNickname(applyMemberEntity.linkMicName);// 昵称
        setMicVisible(applyMemberEntity.isGuard);// 开麦(守护)icon
        // Guard state must be in place before setVipVisible so a guard never shows a VIP badge;
        // setMicVisible has already set it, and this repeats it.
        isGuard = applyMemberEntity.isGuard;
        setVipVisible(applyMemberEntity.isVip());//显示VIP
        setCharmNum(String.valueOf(applyMemberEntity.charmValueCount));
        // Only male members get a queen-heart value; for others the current queen-heart state is
        // left unchanged.
        if (applyMemberEntity.isMale()) setQueenHeartValue(applyMemberEntity.linkMicQueenScore);//男神显示女王心
    }

    public void showSpread() {
        spreadView.setVisibility(VISIBLE);
        // Does nothing new while the spread view is still busy with a pulse, and needs the view
        // already laid out.
        spreadView.startSpread();
    }

    public int getMemberId() {
        return memberId;
    }

    @Override
    public void onClick(View v) {
        // Without an info listener every click is ignored, including the game tap and queen heart,
        // whose handlers do not use it.
        if (null == infoClickListener) return;
        switch (v.getId()) {
            case R.id.ll_container:
            case R.id.iv_mir_avatar:
                infoClickListener.onRemoved(memberId);
                break;
            case R.id.tv_mir_nickname:
                infoClickListener.onUpdated(memberId);
                break;
            case R.id.iv_gaming_tap:
                // Opens the game panel for the target id stored by updateGamingTap, or zero if
                // none was stored.
                GameManager.getInstance().showPlayerPanel(gameTapTargetId);
                break;
            case R.id.voice_mir_user_info:
                infoClickListener.onSelected(memberId);
                break;
            case R.id.tv_queen_heart:
                if (queenHeartClickListener != null) queenHeartClickListener.onQueenHeartClick();
                break;
            default:
                break;
        }
    }

    /**
     * 显示魅力值
     */
    public void setCharmNum(String num) {
        // Null or empty text hides the charm label instead of showing a blank one.
        if (!TextUtils.isEmpty(num)) {
            charmText.setVisibility(VISIBLE);
            charmText.setText(num);
        } else {
            charmText.setVisibility(GONE);
        }
    }

    /**
     * 处理麦位多参数
     */
    public void setIsFourSizeParams(boolean isFour) {
        fourSizeMode = isFour;
        // Both casts require the spread view and the avatar layout to sit directly inside a
        // RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spreadView.getLayoutParams();
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        // Four-seat mode makes the ripple area a square of one dimension; otherwise it spans the
        // card's width with its own height, and the avatar's top margin changes to match.
        if (isFour) {
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.voice_four_size_circle_height);
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.voice_four_size_circle_height);
            avatarLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.voice_four_size_avatar_margin_top);
        } else {
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.voice_three_size_circle_height);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            avatarLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.voice_three_size_avatar_margin_top);
        }
        spreadView.setLayoutParams(layoutParams);
        avatarLayout.setLayoutParams(avatarLayoutParams);
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    /**
     * 显示头像
     */
    public void setIvMirAvatar(String url) {
        ImageUtils.displayTransformed(avatarImage, url);
        bgRing.setVisibility(VISIBLE);
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setOnInfoClickListener(RankCallback onInfoClickListener) {
        this.infoClickListener = onInfoClickListener;
    }

    public void setQueenHeartClickListener(OnQueenHeartClickListener listener) {
        this.queenHeartClickListener = listener;
    }

    /**
     * 设置女王心
     */
    public void setQueenHeartValue(int queenHeartValue) {
        if (queenHeartValue >= 0) {
            // Unless the tap icon is GONE the heart stays hidden, but its value is still stored so
            // updateGamingTap can show it once the tap is hidden.
            if (gamingTapIcon.getVisibility() == GONE) {
                queenHeartText.setVisibility(View.VISIBLE);
            } else {
                queenHeartText.setVisibility(GONE);
            }
            queenHeartText.setText(String.valueOf(queenHeartValue));
            queenHeartShown = true;

            // Padding follows digit count: 7 gets 21 dp on the left, 42 gets 19 dp on the left,
            // and 150 gets 19 dp on the left plus 8 dp on the right.
            if (queenHeartValue < 10) {
                queenHeartText.setPadding(DimensionUtils.dpToPx(getContext(), 21), 0, 0, 0);
            } else if (queenHeartValue < 100) {
                queenHeartText.setPadding(DimensionUtils.dpToPx(getContext(), 19), 0, 0, 0);
            } else {
                queenHeartText.setPadding(DimensionUtils.dpToPx(getContext(), 19), 0, DimensionUtils.dpToPx(getContext(), 8), 0);
            }
        } else {
            // A negative value hides the heart and stops updateGamingTap from bringing it back.
            queenHeartShown = false;
            queenHeartText.setVisibility(GONE);
        }

    }

    /**
     * 设置昵称
     */
    public void setTvMirNickname(String nickName) {
        nicknameText.setVisibility(VISIBLE);
        nicknameText.setText(nickName);
    }

    /**
     * 显示VIP
     */
    public void setVipVisible(boolean isVip) {
        if (isGuard) {
            vipIcon.setVisibility(GONE);
        } else {
            if (isVip) {
                vipIcon.setVisibility(VISIBLE);
            } else {
                vipIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * 昵称是否显示
     */
    public boolean isNicknameVisible() {
        return nicknameText.getVisibility() == VISIBLE;
    }

    public interface OnQueenHeartClickListener {
        void onQueenHeartClick();
    }

    /**
     * 设置显示开麦============================true为守护 开麦状态
     */
    public void setMicVisible(boolean visible) {
        // The guard flag is updated before the VIP check below, and the tap icon moves to
        // bottom-start beside a visible mic icon or to bottom-center otherwise. Turning guard off
        // does not bring a VIP badge back; in bindMember the later setVipVisible call decides
        // that.
        isGuard = visible;
        avatarIcon.setVisibility(visible ? VISIBLE : GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gamingTapIcon.getLayoutParams();
        if (avatarIcon.getVisibility() == VISIBLE) {
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        gamingTapIcon.setLayoutParams(layoutParams);
        if (isGuard)
        {
            setVipVisible(false);
        }
    }

    /**
     * Stored by updateGamingTap; gameTapTargetId feeds the game panel that a tap click opens.
     */
    private long gameTapTargetId;
    private long gameTapId;

    public void updateGamingTap(String tapId, boolean show,String tapTargetId) {
        if (show) {
            // Ids are parsed with Long.valueOf, so a non-empty id must be a decimal number or a
            // NumberFormatException is thrown; an empty or zero id keeps the value stored before.
            if (!TextUtils.isEmpty(tapTargetId) && Long.valueOf(tapTargetId) != 0){
                gameTapTargetId = Long.valueOf(tapTargetId);
            }
            if (!TextUtils.isEmpty(tapId) && Long.valueOf(tapId) != 0){
                gameTapId = Long.valueOf(tapId);
            }
            // Positions the tap by the same mic-icon rule as setMicVisible, then shows it in place
            // of the queen heart.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gamingTapIcon.getLayoutParams();
            if (avatarIcon.getVisibility() == VISIBLE) {
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }
            gamingTapIcon.setLayoutParams(layoutParams);
            gamingTapIcon.setVisibility(VISIBLE);
            queenHeartText.setVisibility(GONE);
        } else {
            gamingTapIcon.setVisibility(GONE);
            // Hiding the tap brings the queen heart back only if the last value set was
            // non-negative.
            if (queenHeartShown) queenHeartText.setVisibility(VISIBLE);
        }
    }

}
