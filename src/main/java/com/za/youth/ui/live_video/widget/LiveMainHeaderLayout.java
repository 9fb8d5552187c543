/*
 * Builds the live list header: one featured room with anchor avatar, cover images, link-mic
 * guests, title, audience count, rank badge and tip row, or an empty layout when there is no room.
 * It is inflated through create(), and onFinishInflate then finds child views, sizes liveView and
 * wires clicks, so bindData and the animation methods need inflation finished. bindData fills the
 * views from a LiveRoom and may pass its messages to LiveHeaderTipsLayout. Animations run on
 * attach and on each bind and pause on detach. Clicks go to the two listener interfaces.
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
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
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
 * 直播列表头部视图
 */
public class LiveMainHeaderLayout extends LinearLayout implements View.OnClickListener {

    private LottieAnimationView bubbleView;
    private LiveHeaderTipsLayout tipsLayout;
    private LottieAnimationView mainPlayAnimView;
    private RankClickListener rankClickListener;
    private ImageView leftLiveImg;
    private ImageView rightLiveImg;
    private ImageView anchorAvatar;
    private ImageView vipIcon;
    private ImageView genderIcon;
    private ImageView centerLiveImg;
    private ImageView luckRedPacketIcon;//发红包中

    private BoldTextView nickNameText;
    private TextView rankText;
    private TextView viewCountText;
    private TextView liveTitleText;
    private HeaderActionListener listener;
    private View liveView;
    private View liveItemView;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread. It holds at most
     * one post from this class at a time, because scheduling first clears everything pending.
     */
    private Handler handler;
    /**
     * Six seconds between starting the bubble animation and posting MainHeaderRefreshRunnable.
     */
    private static final int DELAY_TIME = 1000 * 6;
    private View emptyLayout;
    private TextView openLiveText;
    private TextView multiLinkMicText;
    private LiveRoom liveInfo;

    public LiveMainHeaderLayout(Context context) {
        this(context, null);
    }

    public LiveMainHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMainHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Set here because create() inflates with no parent, which gives the root view no layout
        // params of its own.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        handler = new Handler(Looper.getMainLooper());
    }

    private void bindViews() {
        liveView = findViewById(R.id.live_view);
        leftLiveImg = findViewById(R.id.left_live_img_view);
        rightLiveImg = findViewById(R.id.right_live_img_view);
        centerLiveImg = findViewById(R.id.center_live_img_view);
        anchorAvatar = findViewById(R.id.anchor_avatar_view);
        nickNameText = findViewById(R.id.nick_name_tv);
        liveTitleText = findViewById(R.id.live_title_tv);
        viewCountText = findViewById(R.id.view_count_tv);
        vipIcon = findViewById(R.id.vip_icon_view);
        genderIcon = findViewById(R.id.gender_icon_view);
        rankText = findViewById(R.id.tv_rank);
        bubbleView = (LottieAnimationView) findViewById(R.id.bubble_view);
        tipsLayout = findViewById(R.id.header_tips_layout);
        mainPlayAnimView = findViewById(R.id.main_play_anim_view);
        emptyLayout = findViewById(R.id.live_empty_layout);
        openLiveText = findViewById(R.id.tv_open_live);
        multiLinkMicText = findViewById(R.id.tv_flag_multi_link_mic);
        liveItemView = findViewById(R.id.live_item_view);
        luckRedPacketIcon = findViewById(R.id.iv_luck_red_packet_icon);
    }

    private void updateLiveViewSize() {
        // Half the screen width after 20dp side padding, plus a fixed 58dp. On a 1080px screen at
        // density 3: (1080 - 120) / 2 = 480, plus about 174, roughly 654px. This is the same
        // height as updateLinkMicLayout(false), applied at inflation before any data is bound.
        int size = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 20) * 2) / 2;
        size += DensityUtil.dp2px(getContext(), 58F);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        params.topMargin = DimensionUtils.dpToPx(getContext(), 0);
        params.bottomMargin = DimensionUtils.dpToPx(getContext(), 15);
        liveView.setLayoutParams(params);
    }

    private void bindClickListeners() {
        ViewUtils.setOnClick(bubbleView, this);
        ViewUtils.setOnClick(liveView, this);
        ViewUtils.setOnClick(tipsLayout, this);
        ViewUtils.setOnClick(liveItemView, this);
        ViewUtils.setOnClick(openLiveText, this);
        ViewUtils.setOnClick(rankText, this);
    }

    private void setTipsList(List<LiveRoom.MessageItem> tipsList) {
        tipsLayout.setTips(tipsList);
    }

    public void playAnimations() {
        // resumeAnimation continues the main animation from the frame where stopAnimations paused
        // it. The bubble is replayed through startBubbleAnimation.
        mainPlayAnimView.resumeAnimation();
        startBubbleAnimation();
    }

    public void startBubbleAnimation() {
        if (bubbleView != null) {
            // Clearing every pending post first means repeated calls, from attach and from each
            // bind, restart the six-second timer instead of stacking posts.
            handler.removeCallbacksAndMessages(null);
            bubbleView.playAnimation();
            handler.postDelayed(new MainHeaderRefreshRunnable(this), DELAY_TIME);
        }
    }

    public static LiveMainHeaderLayout create(Context context) {
        // The cast holds only while the layout's root element is this class, since inflating with
        // no parent returns that root.
        return (LiveMainHeaderLayout) LayoutInflater.from(context).inflate(R.layout.widget_live_main_header_view_layout, null);
    }

    public int getAnchorId() {
        // 0 doubles as the no-room value, matching the anchorID == 0 case that bindData treats as
        // empty.
        return liveInfo != null ? liveInfo.anchorID : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playAnimations();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The bubble, the live card, the tips row and the live item all lead to onLiveClick. Each
        // callback is skipped when its listener is unset.
        switch (v.getId()) {
            case R.id.bubble_view:
            case R.id.live_view:
            case R.id.header_tips_layout:
            case R.id.live_item_view:
                if (listener != null) {
                    listener.onLiveClick();
                }
                break;
            case R.id.tv_open_live:
                if(listener != null){
                    listener.onOpenLiveClick();
                }
                break;
            case R.id.tv_rank:
                if (rankClickListener != null) {
                    rankClickListener.onRankClick();
                }
                //大推荐位魅力值和真心榜标签的总点击
                AccessPointEvent.newInstance()
                        .setResourceKey("SFRankLabel")
                        .setAccessPoint(5)
                        .setAccessPointDesc("首页大推荐位魅力值和真心榜标签的总点击")
                        .send();
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing the animations and dropping the pending post keep the delayed runnable from
        // running after the view has left the window.
        stopAnimations();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups must come first, because updateLiveViewSize and bindClickListeners both use the
        // fields that bindViews fills.
        bindViews();
        updateLiveViewSize();
        bindClickListeners();
    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    public void setRankClickListener(RankClickListener rankClickListener) {
        this.rankClickListener = rankClickListener;
    }

    public void bindData(LiveRoom liveInfo, boolean notifyTips) {
        // Stored even when null, so getAnchorId reports 0 after an empty bind.
        this.liveInfo = liveInfo;
        // A null room or anchorID 0 only swaps in the empty layout. The other views keep whatever
        // an earlier bind put in them.
        if (liveInfo == null || liveInfo.anchorID == 0) {
            liveView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(liveView, View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.VISIBLE);
        } else {
            liveView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(liveView, View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyLayout, View.GONE);
            multiLinkMicText.getPaint().setFakeBoldText(true);
            // Three-mic is tested first, so a room reporting both flags shows the three-mic label.
            if (liveInfo.isThreeMic()) {
                multiLinkMicText.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(multiLinkMicText, VISIBLE);
                multiLinkMicText.setText(R.string.three_link_mic);
            } else if (liveInfo.isFullMic()) {
                multiLinkMicText.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(multiLinkMicText, VISIBLE);
                multiLinkMicText.setText(R.string.four_link_mic);
            } else {
                multiLinkMicText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(multiLinkMicText, GONE);
            }
            // The red-packet icon follows hasCoinRedpacket. Below, the avatar is cropped to a 35dp
            // square with a white border (width argument 4), and the left cover's placeholder is
            // chosen by gender and anchorID. For example, a male anchor with ID 17 and
            // rankIconCount 5 gets rankIconIds[2]; others index rankBgIds by anchorID %
            // rankBgCount.
            luckRedPacketIcon.setVisibility(liveInfo.hasCoinRedpacket ? VISIBLE : GONE);
            // 头像
            ImageUtils.displayWithBorder(anchorAvatar, ImageUrls.cropCenterSquare(liveInfo.avatarURL,
                    DimensionUtils.dpToPx(getContext(), 35)), getResources().getColor(R.color.white), 4);
            // 封面
            loadCover(leftLiveImg, ImageUrls.cropSquare(liveInfo.coverPictureURL, 300),
                    liveInfo.isMale() ? RankDrawableIds.rankIconIds[liveInfo.anchorID % RankDrawableIds.rankIconCount] :
                            RankDrawableIds.rankBgIds[liveInfo.anchorID % RankDrawableIds.rankBgCount], true);
            // 连麦处理
            if(!liveInfo.isInLinkMic){// 没有连麦

                // No URL is given to this request. Only the default cover as the loaded resource and
                // a 10dp rounded top-right corner are set.
                final RequestBuilder builder = ImageLoader.newRequest();
                builder.bindTo(rightLiveImg.getContext());
                builder.loadRes(R.drawable.cover_default_home_live);
                builder.progressiveRendering();
                int rightMargin = DimensionUtils.dpToPx(getContext(), 10);
                builder.roundedCorners(0,0,rightMargin,0);
                builder.into(rightLiveImg);

                // With no guest, the centre image is hidden and liveView goes back to the
                // single-row height.
                centerLiveImg.setVisibility(GONE);

                updateLinkMicLayout(false);
            } else if (CollectionUtils.isNotEmpty(liveInfo.linkMicObjectList) && liveInfo.linkMicObjectList.size() == 1) {// 单人连麦
                updateLinkMicLayout(false);
                centerLiveImg.setVisibility(GONE);
                // The single guest fills the right cover, rounded top-right. Gender 0 picks
                // rankIconIds and any other value picks rankBgIds, indexed by objectID modulo that
                // array's count.
                String coverURL1 = liveInfo.linkMicObjectList.get(0).avatarURL;
                int gender1 = liveInfo.linkMicObjectList.get(0).gender;
                int objectID1 = liveInfo.linkMicObjectList.get(0).objectID;
                loadCover(rightLiveImg, ImageUrls.cropSquare(coverURL1, 300),
                        gender1 == 0 ? RankDrawableIds.rankIconIds[objectID1 % RankDrawableIds.rankIconCount] :
                                RankDrawableIds.rankBgIds[objectID1 % RankDrawableIds.rankBgCount], false);
            } else if (CollectionUtils.isNotEmpty(liveInfo.linkMicObjectList) && liveInfo.linkMicObjectList.size() >= 2) {// 双人连麦
                // Two or more guests use the taller two-guest height. Only the first two are
                // shown, the first in the centre and the second on the right; any further entries
                // are ignored.
                updateLinkMicLayout(true);
                centerLiveImg.setVisibility(VISIBLE);

                String coverURL1 = liveInfo.linkMicObjectList.get(0).avatarURL;
                int gender1 = liveInfo.linkMicObjectList.get(0).gender;
                int objectID1 = liveInfo.linkMicObjectList.get(0).objectID;

                String coverURL2 = liveInfo.linkMicObjectList.get(1).avatarURL;
                int gender2 = liveInfo.linkMicObjectList.get(1).gender;
                int objectID2 = liveInfo.linkMicObjectList.get(1).objectID;

                // The center image uses loadAvatar, so it gets no rounded side corners, unlike the covers.
                loadAvatar(centerLiveImg, ImageUrls.cropSquare(coverURL1, 300),
                        gender1 == 0 ? RankDrawableIds.rankIconIds[objectID1 % RankDrawableIds.rankIconCount] :
                                RankDrawableIds.rankBgIds[objectID1 % RankDrawableIds.rankBgCount]);

                loadCover(rightLiveImg, ImageUrls.cropSquare(coverURL2, 300),
                        gender2 == 0 ? RankDrawableIds.rankIconIds[objectID2 % RankDrawableIds.rankIconCount] :
                                RankDrawableIds.rankBgIds[objectID2 % RankDrawableIds.rankBgCount], false);
            }
            //用户昵称
            nickNameText.setText(NumberFormatter.ellipsize(liveInfo.nickname));
            //直播标题
            liveTitleText.setText(liveInfo.introduce);
            //在线人数
            viewCountText.setText(String.valueOf(liveInfo.audienceCount));

            // The VIP icon's visibility also feeds the nickname width rule at the end of this
            // method.
            if (liveInfo.isVip()) {
                vipIcon.setVisibility(VISIBLE);
            } else {
                vipIcon.setVisibility(GONE);
            }
            if (liveInfo.isMale()) {
                genderIcon.setImageResource(R.drawable.icon_male);
            } else {
                genderIcon.setImageResource(R.drawable.icon_female);
            }
            // Tips are replaced only when the caller asks, so rebinding with notifyTips false
            // keeps the current tip queue. onTipsLoaded fires right after the new list has been
            // handed over.
            if (notifyTips) {
                setTipsList(liveInfo.messageList);
                if (listener != null) {
                    listener.onTipsLoaded();
                }
            }
            // Every bind of a real room restarts the bubble animation and the six-second timer.
            startBubbleAnimation();

            if (liveInfo != null && liveInfo.rankNumber > 0) {
                rankText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rankText, View.VISIBLE);
                // Two-digit ranks get less right padding: rank 12 uses 6dp, while rank 3 uses 9dp.
                int paddingRight = liveInfo.rankNumber > 9 ? DensityUtil.dp2px(App.getAppContext(), 6F) : DensityUtil.dp2px(App.getAppContext(), 9F);
                rankText.setPadding(0, 0, paddingRight, 0);
                rankText.setText(String.valueOf(liveInfo.rankNumber));
            } else {
                rankText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rankText, View.GONE);
            }
        }
        // 适配手机屏幕通用
        if (rankText.getVisibility() == View.VISIBLE && vipIcon.getVisibility() == View.VISIBLE) {
            nickNameText.setMaxWidth(DensityUtil.dp2px(getContext(), 70F));
        } else if (rankText.getVisibility() == View.VISIBLE && vipIcon.getVisibility() == View.GONE) {
            nickNameText.setMaxWidth(DensityUtil.dp2px(getContext(), 100F));
        } else if (rankText.getVisibility() == View.GONE && vipIcon.getVisibility() == View.VISIBLE) {
            nickNameText.setMaxWidth(DensityUtil.dp2px(getContext(), 190F));
        }
    }

    private void loadAvatar(ImageView imageView, String url, int placeholderRes) {
        // An empty URL loads the placeholder itself. Otherwise the URL loads, with the placeholder
        // shown meanwhile and reused on error. Unlike loadCover, no corner is rounded.
        if (StringUtils2.isEmpty(url)) {
            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(imageView.getContext());
            builder.loadRes(placeholderRes);
            builder.progressiveRendering();
            builder.into(imageView);
        } else {
            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(imageView.getContext());
            builder.load(url);
            builder.placeholderRes(placeholderRes);
            builder.error(placeholderRes);
            builder.progressiveRendering();
            builder.into(imageView);
        }
    }


    /**
     * isLeft rounds the top-left corner by 10dp, otherwise the top-right one. Empty URLs
     * get only the placeholder as the loaded resource.
     */
    private void loadCover(ImageView imageView, String url, int placeholderRes, boolean isLeft) {
        if (StringUtils2.isEmpty(url)) {

            final RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(imageView.getContext());
            builder.loadRes(placeholderRes);
            builder.progressiveRendering();

            int leftMargin = isLeft ? DimensionUtils.dpToPx(getContext(), 10) : 0;
            int rightMargin = isLeft ? 0 : DimensionUtils.dpToPx(getContext(), 10);
            builder.roundedCorners(leftMargin,0,rightMargin,0);

            builder.into(imageView);
        } else {

            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(imageView.getContext());
            builder.load(url);
            // The placeholder fills the image until the URL arrives and stays if the load fails.
            builder.placeholderRes(placeholderRes);
            builder.error(placeholderRes);
            builder.progressiveRendering();

            int leftMargin = isLeft ? DimensionUtils.dpToPx(getContext(), 10) : 0;
            int rightMargin = isLeft ? 0 : DimensionUtils.dpToPx(getContext(), 10);
            builder.roundedCorners(leftMargin,0,rightMargin,0);

            builder.into(imageView);
        }
    }

    /**
     * 更新布局
     */
    private void updateLinkMicLayout(boolean is2Mic) {
        LayoutParams params;
        if (!is2Mic) {
            // Single-row height, the same as updateLiveViewSize: (1080 - 120) / 2 + 58dp, about
            // 654px at 1080px and density 3.
            int size = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 20) * 2) / 2;
            size += DensityUtil.dp2px(getContext(), 58F);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        } else {
            // Two guests: a third of the padded width, stretched by 8/7, plus 58dp. At 1080px and
            // density 3: 960 / 3 = 320, then 320 * 8 / 7 = 365 after truncation, plus about 174,
            // roughly 539px.
            int size = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 20) * 2) / 3;
            size = (int) (size * 8.0 / 7.0);
            size += DensityUtil.dp2px(getContext(), 58F);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        }
        params.topMargin = DimensionUtils.dpToPx(getContext(), 0);
        params.bottomMargin = DimensionUtils.dpToPx(getContext(), 15);
        liveView.setLayoutParams(params);
    }

    public void stopAnimations() {
        // Pauses rather than cancels, so playAnimations can resume the main animation from the
        // same frame.
        mainPlayAnimView.pauseAnimation();
        bubbleView.pauseAnimation();
    }

    /**
     * Receives taps on the live card area and the open-live button, and the signal that bindData
     * handed a new tip list to the tips layout.
     */
    public interface HeaderActionListener {
        void onLiveClick();

        void onOpenLiveClick();

        /**
         * tips 数据加载完成
         */
        void onTipsLoaded();

    }

    public interface RankClickListener {
        void onRankClick();
    }
}
