/*
 * Header card for a voice live room, built by inflating a layout whose root element is this class.
 * After inflation, onFinishInflate looks up the child views, sizes the live area from the screen
 * width and routes their clicks to onClick. bindData either swaps in the empty layout or fills the
 * images, texts, badges and rank label from a LiveRoom, then restarts the bubble cycle. Clicks go
 * to a caller-set HeaderActionListener or RankClickListener. A main-looper Handler holds the
 * delayed HeaderUpdateTask: showBubble re-posts it, attach resumes the Lottie animations, and
 * detach pauses them and clears the handler.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.helper.RankDrawableIds;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

/**
 * Home header card for a voice live room. It shows the anchor and up to two link-mic guests when a
 * room is bound, and the empty layout with the open-live entry otherwise. Child views are looked
 * up in onFinishInflate, so instances must come from inflating the layout (see inflate).
 */
public class VoiceMainHeaderLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Receives body, open-live and info-changed events; while it is null those clicks and the info
     * change are ignored.
     */
    private HeaderActionListener listener;
    private View liveView;
    private ImageView leftLiveImage;
    private ImageView rightLiveImage;
    private ImageView centerLiveImage;
    private ImageView anchorAvatar;
    private BoldTextView nickName;
    private TextView liveTitle;
    private TextView viewCount;
    private ImageView vipIcon;
    private ImageView genderIcon;
    private TextView rankText;

    private TextView fourLinkMicText;

    private LiveHeaderTipsLayout tipsLayout;
    //气泡动画View
    private LottieAnimationView bubbleView;

    //直播播放动画
    private LottieAnimationView mainPlayAnim;
    private View emptyLayout;
    private TextView openLiveText;
    /**
     * Room last passed to bindData, possibly null or with anchor id 0.
     */
    private LiveRoom liveInfo;
    private View liveItemView;

    /**
     * Main-looper handler whose whole queue is cleared in showBubble and on detach, so anything
     * else posted to it is dropped too.
     */
    private Handler handler;
    private RankClickListener rankClickListener;
    private ImageView luckRedPacketIcon;

    public VoiceMainHeaderLayout(Context context) {
        this(context, null);
    }

    public VoiceMainHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is created here so it already exists when onAttachedToWindow calls showBubble.
     * The layout params are only a default until a parent adds the view with its own.
     */
    public VoiceMainHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each view registered here needs an id that onClick handles, or its taps do nothing.
     */
    private void bindClickListeners() {
        ViewUtils.setClickListener(bubbleView, this);
        ViewUtils.setClickListener(liveView, this);
        ViewUtils.setClickListener(tipsLayout, this);
        ViewUtils.setClickListener(liveItemView, this);
        ViewUtils.setClickListener(openLiveText, this);
        ViewUtils.setClickListener(rankText, this);
    }

    private void adjustLayoutParams() {
        // The width is a third of the screen after 20 dp margins on both sides, and the height is
        // width * 8/7 plus 58 dp. For example, a 1080 px screen at density 3 gives (1080 - 120) /
        // 3 = 320, then 365 (truncated) + 174 = 539 px.
        int width = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 20) * 2) / 3;
        int height = (int) ((width * 8.0) / 7) + com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 58);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layoutParams.topMargin = DimensionUtils.dpToPx(getContext(), 0);
        layoutParams.bottomMargin = DimensionUtils.dpToPx(getContext(), 15);
        liveView.setLayoutParams(layoutParams);
    }

    /**
     * Each id missing from the layout leaves its field null, and later calls on that field then
     * throw.
     */
    private void bindViews() {
        liveView = findViewById(R.id.live_view);
        leftLiveImage = findViewById(R.id.left_live_img_view);
        rightLiveImage = findViewById(R.id.right_live_img_view);
        centerLiveImage = findViewById(R.id.center_live_img_view);
        anchorAvatar = findViewById(R.id.anchor_avatar_view);
        nickName = findViewById(R.id.nick_name_tv);
        liveTitle = findViewById(R.id.live_title_tv);
        viewCount = findViewById(R.id.view_count_tv);
        vipIcon = findViewById(R.id.vip_icon_view);
        genderIcon = findViewById(R.id.gender_icon_view);
        rankText = findViewById(R.id.tv_rank);
        bubbleView = findViewById(R.id.bubble_view);
        tipsLayout = findViewById(R.id.header_tips_layout);
        mainPlayAnim = findViewById(R.id.main_play_anim_view);
        emptyLayout = findViewById(R.id.live_empty_layout);
        openLiveText = findViewById(R.id.tv_open_live);
        fourLinkMicText = findViewById(R.id.tv_flag_four_link_mic);
        liveItemView = findViewById(R.id.live_item_view);
        luckRedPacketIcon = findViewById(R.id.iv_luck_red_packet_icon);
    }

    /**
     * Inflates with no parent, so the constructor's layout params apply until the view is added
     * somewhere. The cast needs the layout's root element to be this class.
     */
    public static VoiceMainHeaderLayout inflate(Context context) {
        return (VoiceMainHeaderLayout) LayoutInflater.from(context).inflate(R.layout.widget_voice_main_header_view_layout, null);
    }

    private void setTipsList(List<LiveRoom.MessageItem> messageList) {
        tipsLayout.setTips(messageList);
    }

    public void startAnimation() {
        // Resumes rather than restarts, so a paused play animation continues from its frame.
        mainPlayAnim.resumeAnimation();
        showBubble();
    }

    public void showBubble() {
        if (bubbleView != null) {
            // Clearing the queue first keeps a single HeaderUpdateTask pending, however often
            // showBubble runs; both bindData and attach call it.
            handler.removeCallbacksAndMessages(null);
            bubbleView.playAnimation();
            handler.postDelayed(new HeaderUpdateTask(this), 6000);
        }
    }

    public int getAnchorId() {
        // Returns 0 with no bound room, the same value bindData treats as "no room".
        return liveInfo != null ? liveInfo.anchorID : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Undoes onDetachedFromWindow: resumes the paused animations and re-posts the bubble task.
        startAnimation();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent SDK before it is dispatched.
        VdsAgent.onClick(this, v);
        // Four ids share the body action. Any id not listed here does nothing.
        switch (v.getId()) {
            case R.id.live_view:
            case R.id.bubble_view:
            case R.id.header_tips_layout:
            case R.id.live_item_view:
                //点击tipLayout, 进入直播间或是开播界面
                if (listener != null) {
                    listener.onBodyClick();
                }
                break;
            //开播
            case R.id.tv_open_live:
                if (this.listener != null) {
                    this.listener.onOpenLiveClick();
                }
                break;
            case R.id.tv_rank:
                if (rankClickListener != null) {
                    rankClickListener.onRankClick();
                }

                // The rank tap is logged as an access-point event whether or not a rank listener
                // is set.
                AccessPointEvent
                        .newInstance()
                        .setResourceKey("SFRankLabel")
                        .setAccessPoint(5)
                        .setAccessPointDesc("首页大推荐位魅力值和真心榜标签的总点击")
                        .commit();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pauses both Lottie views, then empties the handler so the pending HeaderUpdateTask
        // cannot run after detach.
        stopAnimation();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Order matters: adjustLayoutParams and bindClickListeners use fields that bindViews
        // fills.
        bindViews();
        adjustLayoutParams();
        bindClickListeners();
    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    public void setRankClickListener(RankClickListener rankClickListener) {
        this.rankClickListener = rankClickListener;
    }

    /**
     * updateTips controls whether the message tips are replaced and onInfoChanged fired. This lets
     * a caller refresh the card's details without resetting its tips.
     */
    public void bindData(LiveRoom liveRoom, boolean updateTips) {
        this.liveInfo = liveRoom;

        // A null room or anchor id 0 only swaps in the empty layout. The live area keeps its
        // earlier content, and the nickname width check below uses the rank and VIP visibility
        // left by the last bound room.
        if (liveRoom == null || liveRoom.anchorID == 0) {
            liveView.setVisibility(GONE);
            // Each visibility change here is paired with a VdsAgent report.
            VdsAgent.onSetViewVisibility(liveView, GONE);
            emptyLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(emptyLayout, VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(emptyLayout, GONE);
            liveView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(liveView, VISIBLE);

            // Fake bold is set on every bind of a room, before the flag's visibility is decided.
            fourLinkMicText.getPaint().setFakeBoldText(true);
            if (liveRoom.isFullMic()) {
                fourLinkMicText.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(fourLinkMicText, VISIBLE);
                fourLinkMicText.setText(R.string.four_link_mic);
            } else {
                fourLinkMicText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(fourLinkMicText, GONE);
            }

            luckRedPacketIcon.setVisibility(liveRoom.hasCoinRedpacket ? VISIBLE : GONE);

            //主播头像
            String coverPictureURL = ImageUrls.cropCenterSquare(liveRoom.avatarURL, DimensionUtils.dpToPx(getContext(), 70));
            ImageUtils.displayWithBorder(anchorAvatar, coverPictureURL, getResources().getColor(R.color.white), 4);

            //左边封面
            String url = ImageUrls.cropSquare(liveRoom.coverPictureURL, 300);
            // Male anchors take a rankIconIds entry and others a rankBgIds entry, indexed by
            // anchor id modulo the array count, so an anchor keeps the same placeholder. For
            // example, id 1234 with a count of 5 gives index 4. Ids must be non-negative, since
            // Java's % keeps the sign.
            int id = liveRoom.isMale() ? RankDrawableIds.rankIconIds[liveRoom.anchorID % RankDrawableIds.rankIconCount] : RankDrawableIds.rankBgIds[liveRoom.anchorID % RankDrawableIds.rankBgCount];
            // true rounds the left image's top-left corner.
            loadImageWithMargin(leftLiveImage, url, id, true);
            //是否联麦
            if (!liveRoom.isInLinkMic) {
                //没有联麦用户
                centerLiveImage.setImageResource(R.drawable.cover_default_home_live);
                loadImageResource(rightLiveImage, R.drawable.cover_default_home_live);

            } else {
                // One guest fills the centre and the right keeps the default cover. For guests,
                // the placeholder array is chosen by gender == 0 rather than by isMale.
                if (CollectionUtils.isNotEmpty(liveRoom.linkMicObjectList) && liveRoom.linkMicObjectList.size() == 1) {
                    String linkCoverUrl = liveRoom.linkMicObjectList.get(0).avatarURL;
                    int linkGender = liveRoom.linkMicObjectList.get(0).gender;
                    int objectID = liveRoom.linkMicObjectList.get(0).objectID;

                    loadImage(centerLiveImage, ImageUrls.cropSquare(linkCoverUrl, 300), linkGender == 0 ? RankDrawableIds.rankIconIds[objectID % RankDrawableIds.rankIconCount] : RankDrawableIds.rankBgIds[objectID % RankDrawableIds.rankBgCount]);
                    loadImageResource(rightLiveImage, R.drawable.cover_default_home_live);
                } else if (CollectionUtils.isNotEmpty(liveRoom.linkMicObjectList) && liveRoom.linkMicObjectList.size() >= 2) {
                    String imageFirstUrl = liveRoom.linkMicObjectList.get(0).avatarURL;
                    int firstGender = liveRoom.linkMicObjectList.get(0).gender;
                    int firstRandomSeed = liveRoom.linkMicObjectList.get(0).objectID;

                    String imageSecondUrl = liveRoom.linkMicObjectList.get(1).avatarURL;
                    int secondGender = liveRoom.linkMicObjectList.get(1).gender;
                    int secondRandomSeed = liveRoom.linkMicObjectList.get(1).objectID;

                    loadImage(centerLiveImage, ImageUrls.cropSquare(imageFirstUrl, 300), firstGender == 0 ? RankDrawableIds.rankIconIds[firstRandomSeed % RankDrawableIds.rankIconCount] : RankDrawableIds.rankBgIds[firstRandomSeed % RankDrawableIds.rankBgCount]);
                    loadImageWithMargin(rightLiveImage, ImageUrls.cropSquare(imageSecondUrl, 300), secondGender == 0 ? RankDrawableIds.rankIconIds[secondRandomSeed % RankDrawableIds.rankIconCount] : RankDrawableIds.rankBgIds[secondRandomSeed % RankDrawableIds.rankBgCount], false);
                }
            }

            nickName.setText(NumberFormatter.ellipsize(liveRoom.nickname));
            liveTitle.setText(liveRoom.introduce);
            // The audience count is shown as a plain integer, without grouping or abbreviation.
            viewCount.setText(String.valueOf(liveRoom.audienceCount));

            if (liveRoom.isVip()) {
                vipIcon.setVisibility(VISIBLE);
            } else {
                vipIcon.setVisibility(GONE);
            }

            if (liveRoom.isMale()) {
                genderIcon.setImageResource(R.drawable.icon_male);
            } else {
                genderIcon.setImageResource(R.drawable.icon_female);
            }

            if (updateTips) {
                setTipsList(liveRoom.messageList);
                if (listener != null) {
                    listener.onInfoChanged();
                }
            }
            // Restarts the bubble cycle each time a room is bound.
            showBubble();

            // Ranks above 9 get 6 dp of right padding and smaller ranks 9 dp; for example, rank 12
            // uses 6 dp and rank 3 uses 9 dp. A rank of 0 or below hides the label.
            if (this.liveInfo != null && this.liveInfo.rankNumber > 0) {
                rankText.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(rankText, VISIBLE);
                int paddingRight;
                if (liveInfo.rankNumber > 9) {
                    paddingRight = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 6);
                } else {
                    paddingRight = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(App.getAppContext(), 9);
                }
                rankText.setPadding(0, 0, paddingRight, 0);
                rankText.setText(String.valueOf(liveInfo.rankNumber));
            } else {
                rankText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(rankText, GONE);
            }
        }
        // The nickname's max width follows the badges beside it: 70 dp with rank and VIP, 100 dp
        // with rank only, 190 dp with VIP only. With neither badge the previous max width stays.
        if (rankText.getVisibility() == VISIBLE && vipIcon.getVisibility() == VISIBLE){
            nickName.setMaxWidth(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(),70));
        }else if (rankText.getVisibility() == VISIBLE && vipIcon.getVisibility() == GONE){
            nickName.setMaxWidth(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(),100));
        }else if (rankText.getVisibility() == GONE && vipIcon.getVisibility() == VISIBLE){
            nickName.setMaxWidth(com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(),190));
        }
    }

    /**
     * With an empty URL the drawable itself is loaded.
     * Otherwise the drawable serves as both placeholder and error.
     */
    private void loadImage(ImageView imageView, String url, int id) {
        if (StringUtils2.isEmpty(url)) {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(imageView.getContext());
            request.loadRes(id);
            request.progressiveRendering();
            request.into(imageView);
        } else {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(imageView.getContext());
            request.load(url);
            request.placeholderRes(id);
            request.error(id);
            request.progressiveRendering();
            request.into(imageView);
        }
    }

    /**
     * Same as loadImage, plus a 10 dp rounded top corner: the left one for the first image, the
     * right one otherwise.
     */
    private void loadImageWithMargin(ImageView imageView, String url, int id, boolean isFirstImg) {
        if (StringUtils2.isEmpty(url)) {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(imageView.getContext());
            request.loadRes(id);
            request.progressiveRendering();
            // The radius goes in the first argument for the left image and in the third for the
            // right one, the same slot loadImageResource uses.
            request.roundedCorners(isFirstImg ? DimensionUtils.dpToPx(getContext(), 10) : 0, 0, isFirstImg ? 0 : DimensionUtils.dpToPx(getContext(), 10), 0);
            request.into(imageView);
        } else {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(imageView.getContext());
            request.load(url);
            request.placeholderRes(id);
            request.error(id);
            request.progressiveRendering();
            request.roundedCorners(isFirstImg ? DimensionUtils.dpToPx(getContext(), 10) : 0, 0, isFirstImg ? 0 : DimensionUtils.dpToPx(getContext(), 10), 0);
            request.into(imageView);
        }
    }

    /**
     * Shows only the drawable, loaded with no URL. The 10 dp rounded top-right corner matches
     * loadImageWithMargin(…, false).
     */
    private void loadImageResource(ImageView imageView, int id) {
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(imageView.getContext());
        request.loadRes(id);
        request.progressiveRendering();
        request.roundedCorners(0, 0, DimensionUtils.dpToPx(getContext(), 10), 0);
        request.into(imageView);
    }

    public void stopAnimation() {
        // Pauses rather than cancels, so startAnimation resumes from the same frame. The pending
        // HeaderUpdateTask stays queued; only detach clears the handler.
        mainPlayAnim.pauseAnimation();
        bubbleView.pauseAnimation();
    }

    /**
     * Set through setRankClickListener and called on rank label taps, before the access-point
     * event is logged.
     */
    public interface RankClickListener {
        void onRankClick();
    }

    /**
     * onBodyClick serves the four body ids, onOpenLiveClick the open-live text, and onInfoChanged
     * follows a bindData that replaced the tips.
     */
    public static interface HeaderActionListener {
        void onBodyClick();

        void onOpenLiveClick();

        void onInfoChanged();
    }
}
