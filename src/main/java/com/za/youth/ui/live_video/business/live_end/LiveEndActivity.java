/*
 * Shows the end-of-live summary for one anchor. A single layout serves two roles, chosen by the
 * is_anchor extra: the anchor sees duration, viewer, fan and charm figures, while a viewer sees a
 * follow button and tip. init reads the intent extras and finishes at once when no anchor ID is
 * given. Otherwise it posts an event and asks LiveEndPresenter to end the live (for the anchor) or
 * to fetch the anchor's info (for a viewer). The LiveEndView callbacks setLiveEndData and
 * setLiveEndInfo then fill the screen. Game results passed in the intent are shown over the page.
 */
package com.za.youth.ui.live_video.business.live_end;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.live_end.entity.AnchorInfo;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;
import com.za.youth.ui.live_video.business.live_end.presenter.LiveEndPresenter;
import com.za.youth.ui.live_video.business.live_end.view.LiveEndView;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播结束页
 */

public class LiveEndActivity extends BaseActivity implements View.OnClickListener, LiveEndView {

    private ImageView avatarView;
    private TextView nickNameView;
    private Button attentionButton;
    private View attentionTipsView;
    private View adviceButton;
    private View closeIcon;
    private View durationAndViewCountLayout;
    private TextView liveDurationView;
    private TextView viewerCountView;
    private View glamourLayout;
    private TextView fansCountView;
    private TextView glamourView;
    private LiveEndPresenter presenter;
    /**
     * Read from the is_anchor extra, defaulting to false. It decides which presenter call init
     * makes, which views initViewData shows, whether the avatar opens a profile, and the role tag
     * in the page-view report.
     */
    private boolean isAnchor;
    /**
     * Read from the anchor_id extra. Zero means no anchor was given, and the page closes at once.
     */
    private long anchorId;
    private String source;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_end_layout;
    }

    /**
     * Relies on findViews having assigned these views first; otherwise these calls would
     * dereference null.
     */
    @Override
    public void bindListener() {
        closeIcon.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        adviceButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        avatarView = find(R.id.avatar_view);
        nickNameView = find(R.id.nick_name_tv);
        attentionButton = find(R.id.attention_btn);
        attentionTipsView = find(R.id.attention_tips_tv);
        adviceButton = find(R.id.advice_btn);
        closeIcon = find(R.id.icon_close_view);
        durationAndViewCountLayout = find(R.id.duration_and_view_count_layout);
        glamourLayout = find(R.id.glamour_layout);
        liveDurationView = find(R.id.live_duration_tv);
        viewerCountView = find(R.id.viewer_count_tv);
        fansCountView = find(R.id.fans_count_tv);
        glamourView = find(R.id.glamour_tv);
    }

    @Override
    public void init() {
        // source is used only for the page-view report in onResume.
        source = getIntent().getStringExtra("source");
        isAnchor = getIntent().getBooleanExtra("is_anchor", false);
        anchorId = getIntent().getLongExtra("anchor_id", 0L);

        // A missing anchor_id extra defaults to 0 and is treated as a live that has already ended.
        // The page shows a toast and finishes, and no presenter is created.
        if (anchorId == 0L) {
            ToastUtils.show(getContext(), "直播已结束");
            finish();
            return;
        }
        // The int cast keeps only the low 32 bits of anchorId for this event.
        EventBus.getDefault().post(new IntPairHolder3(2, (int) anchorId));
        // The second presenter argument is null here. QueueLiveEndActivity instead passes itself
        // as the LiveEndCallback.
        presenter = new LiveEndPresenter(this, null);
        if (isAnchor) {
            presenter.endLive();
        } else {
            presenter.fetchLiveEndInfo(anchorId);
        }
        // 游戏结算
        GameEndMsg gameEndMsg = (GameEndMsg) getIntent()
                .getSerializableExtra("game_end_data");
        // game_end_data is optional. When present, GameManager shows the settlement for this
        // anchor over this page.
        if (gameEndMsg != null) {
            GameManager.getInstance().showEndResult(this, gameEndMsg, anchorId, 0);
        }
    }

    /**
     * Applies only keyboard handling. Unlike QueueLiveEndActivity, it neither resets the bar nor
     * sets the status-bar font.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = getImmersionBar();
        mImmersionBar.keyboardEnable(isKeyboardEnable());
        mImmersionBar.init();
    }

    /**
     * Visibility depends only on isAnchor. Each setVisibility call is repeated to VdsAgent so the
     * GrowingIO SDK records the change.
     */
    @Override
    public void initViewData() {
        if (isAnchor) {
            durationAndViewCountLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(durationAndViewCountLayout, View.VISIBLE);
            glamourLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(glamourLayout, View.VISIBLE);
            attentionTipsView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionTipsView, View.GONE);
            attentionButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionButton, View.GONE);
        } else {
            durationAndViewCountLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(durationAndViewCountLayout, View.GONE);
            glamourLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(glamourLayout, View.GONE);
            attentionTipsView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(attentionTipsView, View.VISIBLE);
            attentionButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(attentionButton, View.VISIBLE);
        }
    }

    /**
     * Every refresh leaves the follow button in its followed, disabled state. Nothing in this
     * class enables it again.
     */
    @Override
    public void refresh() {
        resetAttentionButton();
    }

    /**
     * Disables the button and shows the followed text and background, so a further follow tap
     * cannot be sent.
     */
    private void resetAttentionButton() {
        attentionButton.setEnabled(false);
        attentionButton.setBackgroundResource(R.drawable.secret_chat_attention_diable_btn_bg);
        attentionButton.setText(R.string.had_follow);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatches by view ID. Only the four views given listeners in bindListener reach this
        // switch.
        switch (v.getId()) {
            case R.id.icon_close_view:
                // 关闭
                finish();
                break;
            case R.id.attention_btn:
                // 关注
                presenter.followAnchor(anchorId, String.valueOf(anchorId));
                // The click is reported right after the follow request is started, whatever the
                // request's outcome.
                PageEvent.createClickEvent()
                        .setPageName("LiveEndPage")
                        .setElementName("FollowBtnClick")
                        .setReceiverId(Long.valueOf(anchorId))
                        .report();
                break;
            case R.id.advice_btn:
                // Opens the feedback page and reports the click with the anchor as receiver, for
                // both roles.
                ZARouter.getInstance().getARouter("/feedback/feedbackActivity")
                        .navigation(getActivity());
                PageEvent.createClickEvent()
                        .setPageName("LiveEndPage")
                        .setElementName("FeedbackBtnClick")
                        .setReceiverId(Long.valueOf(anchorId))
                        .report();
                break;
            case R.id.avatar_view:
                // 跳转到个人主页
                if (!isAnchor) {
                    // Only viewers open the anchor's profile. For the anchor, an avatar tap does
                    // nothing.
                    Postcard arouter = ZARouter.getInstance()
                            .getARouter("/profile/ProfileActivity");
                    arouter.withString("source", "liveEnd");
                    arouter.withLong("user_id", anchorId);
                    arouter.navigation(getContext());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so game resumption follows the base activity's own setup.
        GameManager.getInstance().resumeGame(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, tagged host or audience from isAnchor and carrying
        // the source extra.
        PageEvent.createViewEvent()
                .setPageName("LiveEndPage")
                .setElementName("PageView")
                .setOperType(isAnchor ? "IsHost" : "IsAudOrGuests")
                .setSource(source)
                .report();
    }

    @Override
    public void setLiveEndData(LiveEndInfo liveEndInfo) {
        // The avatar URL is cropped to a square 60dp wide in pixels, for example 180 px at density
        // 3, with the default circle avatar as placeholder.
        ImageUtils.displayOrShowPlaceholder(avatarView, ImageUrls.cropCenterSquare
                (liveEndInfo.avatarURL, DimensionUtils.dpToPx(getContext(), 60.0F)),
                R.drawable.default_circle_avatar);
        // The nickname is shortened by NumberFormatter.ellipsize before display.
        nickNameView.setText(NumberFormatter.ellipsize(liveEndInfo.nickname));
        liveDurationView.setText(liveEndInfo.liveDuration);
        // Audience, new-fan and charm counts are shown as plain decimal strings.
        viewerCountView.setText(String.valueOf(liveEndInfo.audienceCount));
        fansCountView.setText(String.valueOf(liveEndInfo.newFans));
        glamourView.setText(String.valueOf(liveEndInfo.newAddcharmValue));
    }

    @Override
    public void setLiveEndInfo(AnchorInfo anchorInfo) {
        // Only a true isHasFollow changes the button. False leaves it as laid out and enabled.
        if (anchorInfo.isHasFollow) {
            resetAttentionButton();
        }
        ImageUtils.displayOrShowPlaceholder(avatarView, ImageUrls
                .cropCenterSquare(anchorInfo.avatarURL, DimensionUtils.dpToPx(getContext(), 60.0F)),
                R.drawable.default_circle_avatar);
        nickNameView.setText(NumberFormatter.ellipsize(anchorInfo.nickname));
    }

}
