/*
 * Shows the page after a live broadcast ends, in one of two modes chosen by the is_anchor intent
 * extra. init reads the intent extras and, when an anchor id is present, has LiveEndPresenter
 * either end the live (for the anchor) or load end-page info for that anchor (for the audience).
 * Results come back through the LiveEndView callbacks showLiveEndInfo, showUserInfo and
 * showFollowed, which fill the avatar, name and counts or lock the follow button. The anchor sees
 * duration, viewer, fan and charm counts, while the audience sees a follow tip and button, and the
 * button's click goes back through the presenter.
 */
package com.za.youth.ui.live.business.live_end;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.events.EventHolder;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.common.utils.NameFormatter;
import com.za.youth.ui.live.business.live_end.entity.FollowInfo;
import com.za.youth.ui.live.business.live_end.entity.LiveEndInfo;
import com.za.youth.ui.live.business.live_end.presenter.LiveEndPresenter;
import com.za.youth.ui.live.business.live_end.view.LiveEndView;
import com.za.youth.utils.ImageLoader;
import com.talreren.base.utils.ToastUtils;
import com.talreren.base.frame.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播结束界面
 */

public class LiveEndActivity extends BaseActivity implements View.OnClickListener, LiveEndView {
    private ImageView avatarView; // 头像
    private TextView nickNameView; // 昵称
    private Button attentionButton; // 关注按钮
    private View adviceButton; // 建议按钮
    private View closeIconView; // 关闭图标
    private View durationAndCountLayout; // 直播时长和观众人数
    private View attentionTipsView; // 关注主播提示
    private View glamourLayout; // 魅力值布局
    private TextView liveDurationView; // 本场直播时长
    private TextView viewerCountView; // 本场观众数
    private TextView fansCountView;// 新增粉丝数
    private TextView glamourView; // 新增魅力值


    /**
     * Created in init only when an anchor id is present; otherwise it stays null and the page
     * finishes at once.
     */
    private LiveEndPresenter presenter;

    /**
     * Read from the is_anchor extra. It decides which views initViewData shows, which action init
     * asks the presenter for, and which role onResume reports.
     */
    private boolean isAnchor;
    private long anchorId;
    /**
     * Passed unchanged to the page-view event in onResume; null when the intent has no source
     * extra.
     */
    private String source; // 来源

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_end_layout;
    }

    @Override
    public void init() {
        // 发送直播状态事件
        EventBus.getDefault().post(new EventHolder.LiveStatusEvent(1));

        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        isAnchor = intent.getBooleanExtra("is_anchor", false);
        // 0 is the default when the extra is absent, and the check below treats 0 as no anchor.
        anchorId = intent.getLongExtra("anchor_id", 0L);

        // With no anchor id there is nothing to load, so a toast says the live has ended and the
        // page closes.
        if (anchorId == 0L) {
            ToastUtils.show(getContext(), "直播已结束");
            finish();
        } else {
            presenter = new LiveEndPresenter(this);
            // The anchor's own session is ended through the presenter; audience members instead
            // load the end-page info for the anchor they were watching.
            if (isAnchor) {
                this.presenter.endLive();
            } else {
                this.presenter.loadLiveEndInfo(anchorId);
            }
        }
    }

    /**
     * Runs on every resume, so coming back to this page logs another page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.forPageView().setPage("LiveEndPage")
                .setAction("PageView")
                .setRole(isAnchor ? "IsHost" : "IsAudOrGuests")
                .setSource(source)
                .send();
    }

    @Override
    public void findViews() {
        avatarView = (ImageView) find(R.id.avatar_view);
        nickNameView = (TextView) find(R.id.nick_name_tv);
        attentionButton = (Button) find(R.id.attention_btn);
        attentionTipsView = find(R.id.attention_tips_tv);
        adviceButton = find(R.id.advice_btn);
        closeIconView = find(R.id.icon_close_view);
        durationAndCountLayout = find(R.id.duration_and_view_count_layout);
        glamourLayout = find(R.id.glamour_layout);
        liveDurationView = (TextView) find(R.id.live_duration_tv);
        viewerCountView = (TextView) find(R.id.viewer_count_tv);
        fansCountView = (TextView) find(R.id.fans_count_tv);
        glamourView = (TextView) find(R.id.glamour_tv);
    }

    @Override
    public void bindListener() {
        closeIconView.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        adviceButton.setOnClickListener(this);
    }

    /**
     * Switches two groups of views by role: anchors get the duration, viewer and charm sections,
     * and audience members get the follow tip and button. It uses isAnchor as set by init.
     */
    @Override
    public void initViewData() {
        if (isAnchor) {
            durationAndCountLayout.setVisibility(View.VISIBLE);
            glamourLayout.setVisibility(View.VISIBLE);
            attentionTipsView.setVisibility(View.GONE);
            attentionButton.setVisibility(View.GONE);
        } else {
            durationAndCountLayout.setVisibility(View.GONE);
            glamourLayout.setVisibility(View.GONE);
            attentionTipsView.setVisibility(View.VISIBLE);
            attentionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before the normal handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.icon_close_view:
                finish();
                break;

            case R.id.attention_btn:
                // The anchor id is passed both as a number and as its string form; this page only
                // changes the button once showFollowed or showUserInfo reports the follow.
                presenter.follow(anchorId, String.valueOf(anchorId));
                EventTracker.forClick().setPage("LiveEndPage")
                        .setAction("FollowBtnClick")
                        .setObjectId(anchorId)
                        .send();
                break;

            case R.id.advice_btn:
                // Opens the feedback screen by its route path without finishing this page, so back
                // returns here.
                ZARouter.getInstance().getARouter("/feedback/feedbackActivity").navigation(getActivity());
                EventTracker.forClick().setPage("LiveEndPage")
                        .setAction("FeedbackBtnClick")
                        .setObjectId(anchorId)
                        .send();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header and every stat view for either role, though the stats are visible only to
     * the anchor. String.valueOf turns each count into text, so setText never takes a number as a
     * string resource id.
     */
    @Override
    public void showLiveEndInfo(LiveEndInfo info) {
        ImageLoader.load(avatarView, info.avatarURL, R.drawable.default_avatar);
        nickNameView.setText(NameFormatter.format(info.nickname));
        liveDurationView.setText(info.liveDuration);
        viewerCountView.setText(String.valueOf(info.audienceCount));
        fansCountView.setText(String.valueOf(info.newFans));
        glamourView.setText(String.valueOf(info.newAddcharmValue));
    }

    @Override
    protected void initImmersionBar() {
        getImmersionBar()
                .keyboardEnable(isKeyboardEnable())
                .init();
    }

    /**
     * Called once a follow succeeds; it shares the same button lock as an already-followed user.
     */
    @Override
    public void showFollowed() {
        disableFollowButton();
    }

    /**
     * Locks the button only when the user already follows the anchor; nothing here enables it
     * again, so once locked it stays locked for the life of the page.
     */
    @Override
    public void showUserInfo(FollowInfo info) {
        if (info.isHasFollow) {
            disableFollowButton();
        }
        ImageLoader.load(avatarView, info.avatarURL, R.drawable.default_avatar);
        nickNameView.setText(NameFormatter.format(info.nickname));
    }

    /**
     * Disabling the button, switching its background and changing its label together show the
     * followed state and stop further follow taps on it.
     */
    private void disableFollowButton() {
        attentionButton.setEnabled(false);
        attentionButton.setBackgroundResource(R.drawable.secret_chat_attention_diable_btn_bg);
        attentionButton.setText(R.string.had_follow);
    }
}
