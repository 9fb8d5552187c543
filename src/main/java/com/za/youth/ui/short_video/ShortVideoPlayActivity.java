/*
 * Plays a moment's short video and shows its author, publish time, follow button and like button.
 * init reads the moment and the URL from the intent. initViewData then creates the
 * PraisePresenter, binds the moment to the views and starts playback through the
 * VideoPlayerManager singleton, with PlayStateListener as its listener. A like tap updates the
 * local moment at once, posts a SyncPraiseEvent and then calls the presenter; a successful follow
 * comes back through onUserFollowed. Network changes are registered in onCreate, and onDestroy
 * stops the video, unregisters and clears the player listener.
 */
package com.za.youth.ui.short_video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.ui.moments.callback2.MomentDetailView;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.short_video.autoplay.VideoPlayerManager;
import com.za.youth.ui.short_video.praise.PraisePresenter;
import com.za.youth.ui.short_video.widget.SimpleVideoView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NetworkMonitor;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.TimeFormatUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class ShortVideoPlayActivity extends BaseActivity implements View.OnClickListener, MomentDetailView, NetworkMonitor.NetworkStateListener {
    private SimpleVideoView videoView;
    private View closeView;
    private ImageView avatarView;
    private TextView nickNameView;
    private ImageView genderView;
    private ImageView vipView;
    private TextView publishTimeView;
    private View followLayout;
    private ImageView praiseView;
    private TextView praiseCountView;
    private ImageView playIconView;
    private ImageView followIconView;
    private TextView followTextView;

    /**
     * Handles both the follow request, through praise(memberID), and the like toggle. It exists
     * only after initViewData.
     */
    private PraisePresenter videoPresenter;
    private Moment moment;
    private String videoUrl;   //短视频是个Url
    /**
     * A local copy of moment.hasFollowed. bindMomentData sets it and onUserFollowed flips it, and
     * it decides whether a follow tap sends anything.
     */
    private boolean hasFollowed;

    /**
     * Package-visible so PlayStateListener can pause as soon as the player is ready.
     */
    final void pauseVideo() {
        if (videoView == null) {
            return;
        }

        VideoPlayerManager.getInstance().pauseVideo(videoView);
        playIconView.setVisibility(View.VISIBLE);
    }

    /**
     * With an empty URL nothing changes, and the play icon keeps its current state.
     */
    private void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        playIconView.setVisibility(View.GONE);
        videoView.videoUrl = url;
        VideoPlayerManager.PlayerOptions options = new VideoPlayerManager.PlayerOptions(
                false, false, false,false);
        VideoPlayerManager.getInstance().play(videoView, options);
        VideoPlayerManager.getInstance().setGravity(Gravity.CENTER);
        VideoPlayerManager.getInstance().setAspectRatio(6);
        // The listener is set on every call, including replays from the play icon and new intents.
        VideoPlayerManager.getInstance().setListener(new PlayStateListener(this));
    }

    /**
     * Only the URL is required; moment may be null. After finish() the rest of setup still runs,
     * and it copes: bindMomentData returns on a null moment and playVideo returns on an empty URL.
     */
    private void loadIntentData() {
        if (getIntent() != null) {
            moment = (Moment) getIntent().getSerializableExtra("moment_full_entity");

            videoUrl = getIntent().getStringExtra("short_video_url");
        }

        if(TextUtils.isEmpty(videoUrl)){
            ToastUtils.showToast(getContext(), "视频不存在");
            finish();
        }
    }

    private void bindMomentData() {
        if (moment == null) {
            return;
        }

        hasFollowed = moment.hasFollowed;

        RequestBuilder builder = ImageLoader.newBuilder();
        builder.bindTo(this);
        // The avatar is cropped to a 50dp square so it fits the circle crop below.
        builder.load(ImageUrls.cropCenterSquare(moment.avatarURL, DimensionUtils.dpToPx(this, 50.0F)));
        builder.placeholderRes(R.drawable.default_avatar);
        builder.error(R.drawable.default_avatar);
        builder.progressiveRendering();
        builder.circle();
        builder.into(avatarView);

        nickNameView.getPaint().setFakeBoldText(true);
        nickNameView.setText(moment.nickname);

        // Any gender value other than 0 shows the female icon.
        if (moment.gender == 0) {
            genderView.setImageResource(R.drawable.icon_male);
        } else {
            genderView.setImageResource(R.drawable.icon_female);
        }

        if (moment.vipFlag) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }

        CharSequence charSequence = TimeFormatUtils.formatRelativeTime(new Date(moment.publishTime));
        publishTimeView.setText(charSequence);

        // The viewer's own moment hides the follow button. Each visibility change is also reported
        // to the GrowingIO agent.
        if (moment.memberID == UserInfoManager.getInstance().getMemberId()) {
            followLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(followLayout, View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(followLayout, View.VISIBLE);
        }

        refreshPraiseState();
        refreshFollowState();
    }

    private void refreshFollowState() {
        if (hasFollowed) {
            followIconView.setVisibility(View.GONE);
            followTextView.setText(getContext().getResources().getString(R.string.has_followed));
            followLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_short_video_has_followed));
        } else {
            followIconView.setVisibility(View.VISIBLE);
            followTextView.setText(getContext().getResources().getString(R.string.followed));
            followLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_short_video_unfollow));
        }
    }

    /**
     * Needs a non-null moment; both callers check this first.
     */
    private void refreshPraiseState() {
        if (moment.hasPraised) {
            praiseView.setImageResource(R.drawable.icon_moment_camera_like_pressed);
        } else {
            praiseView.setImageResource(R.drawable.icon_moment_camera_like_normal);
        }

        // A count of zero or less uses INVISIBLE rather than GONE, so the layout keeps its space.
        // A count of 3 shows NumberFormatter's text for 3.
        if (moment.praiseCount > 0) {
            praiseCountView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(praiseCountView, View.VISIBLE);
            praiseCountView.setText(NumberFormatter.formatLikeCount(moment.praiseCount));
        } else {
            praiseCountView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(praiseCountView, View.INVISIBLE);
        }
    }

    /**
     * A memberID of 0 is treated as "no author", and nothing is sent. Success arrives later
     * through onUserFollowed.
     */
    private void followAuthor() {
        if (moment == null) {
            return;
        }

        long memberID = moment.memberID;
        if (memberID == 0L) {
            return;
        }

        videoPresenter.praise(memberID);
    }

    private void togglePraise() {
        if (moment == null || moment.memberID == 0L) {
            return;
        }

        // 2: still publishing, 1: publishing failed
        if (moment.publishState == 2) {
            ToastUtils.showToastRes(App.getAppContext(), R.string.moment_is_publishing);
            return;
        }

        if (moment.publishState == 1) {
            ToastUtils.showToastRes(App.getAppContext(), R.string.moment_has_failed);
            return;
        }

        // status 1 means like and 0 means unlike. For example, with hasPraised false and
        // praiseCount 3, status becomes 1, and updatePraise sets the count to 4 before the
        // presenter is called, so the UI does not wait for the request.
        int status = 0;
        if (!moment.hasPraised) {
            status = 1;
        }

        updatePraise(status);

        videoPresenter.togglePraise(moment.momentID, status, moment.memberID);
    }

    @Override
    public void bindListener() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(followLayout, this);
        ViewUtils.setOnClickListener(praiseView, this);
        ViewUtils.setOnClickListener(playIconView, this);
    }

    @Override
    public void findViews() {
        videoView = (SimpleVideoView) find(R.id.video_view);
        closeView = find(R.id.close_view);
        avatarView = (ImageView) find(R.id.avatar_view);
        nickNameView = (TextView) find(R.id.nick_name_tv);
        genderView = (ImageView) find(R.id.icon_gender_view);
        vipView = (ImageView) find(R.id.icon_vip_view);
        publishTimeView = (TextView) find(R.id.publish_time_tv);
        followLayout = find(R.id.layout_follow);
        praiseView = (ImageView) find(R.id.iv_praise);
        praiseCountView = (TextView) find(R.id.tv_praise);
        playIconView = (ImageView) find(R.id.iv_play);
        followIconView = (ImageView) find(R.id.iv_follow);
        followTextView = (TextView) find(R.id.tv_follow);
    }

    @Override
    public void init() {
        loadIntentData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.reset();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        videoPresenter = new PraisePresenter(this);
        bindMomentData();
        playVideo(videoUrl);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                finish();
                break;
            case R.id.layout_follow:
                // An author who is already followed ignores the tap, because this screen sends no
                // unfollow.
                if(!hasFollowed){
                    followAuthor();
                }
                break;
            case R.id.iv_praise:
                togglePraise();
                break;
            case R.id.iv_play:
                // Replays with the URL kept from the intent.
                playVideo(videoUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the monitor holds this activity only while
        // it exists.
        NetworkMonitor.getInstance().registerNetworkListener(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player on this view and drops the listener that playVideo set.
        VideoPlayerManager.getInstance().stopVideo(videoView);
        NetworkMonitor.getInstance().unregisterNetworkListener(this);
        VideoPlayerManager.getInstance().clearListener();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        // Repeats the init and initViewData steps except for creating the presenter, which is
        // reused. A null moment in the new intent leaves the previous author views in place.
        loadIntentData();
        bindMomentData();
        playVideo(videoUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public boolean onUserUnfollowed() {
        return false;
    }

    @Override
    public void onUnfollowFailed() {
    }

    @Override
    public boolean onUserFollowed() {
        // Updates the button first, then broadcasts the followed author's id on the default
        // EventBus.
        hasFollowed = true;
        refreshFollowState();
        EventBus.getDefault().post(new SyncFollowEvent(moment.memberID, true));
        return false;
    }

    @Override
    public void onNetworkChanged(int type) {
        // -1: no network connection
        if (type == -1) {
            // The callback may not arrive on the UI thread, so the toast is posted there.
            runOnUiThread(new NoNetworkToastTask(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video_play_layout;
    }

    /**
     * status 0 decrements the count and clears hasPraised; any other value increments the count
     * and sets it. For example, status 0 with count 4 gives 3 and false. The views are then
     * refreshed, and the new values are broadcast as a SyncPraiseEvent.
     */
    public void updatePraise(int status) {
        if (moment == null) {
            return;
        }

        if (status == 0) {
            moment.praiseCount--;
            moment.hasPraised = false;
        } else {
            moment.praiseCount++;
            moment.hasPraised = true;
        }

        refreshPraiseState();

        EventBusUtil.post(new SyncPraiseEvent(moment.momentID, moment.praiseCount, moment.hasPraised));
    }
}
