/*
 * Bottom-anchored KTV lyrics popup for a live room that switches between two display states held
 * in displayState: 0 is a full-width lyrics strip with controls, and 1 is a small CD-cover bubble.
 * The host supplies screen height, user count and anchor id through showAt() and setWindowSize(),
 * and every position is derived from those plus the display width. playerType 1 marks the playing
 * side, which keeps the volume button and asks how to quit; the other side instead gets a scroll
 * indicator driven by KtvLrcView scroll percentages. Lyrics are fetched asynchronously through
 * MusicDownloadManager, and layout transitions are chained with posted delayed tasks and the
 * weakly bound LayoutHandler.
 */
package com.za.youth.ui.live_video.dialog;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.ui.live_video.ktv.MusicDownloadManager;
import com.za.youth.ui.live_video.widget.KtvLrcView;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.util2.DebouncedClickListener;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import java.lang.ref.WeakReference;

public class KtvLrcWindow extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener, KtvLrcView.ScrollPercentListener {

    KtvLrcView lrcView;
    RelativeLayout lrcWindowLayout;
    RelativeLayout cdLayout;
    RelativeLayout playLayout;
    private ImageView headImage;
    LottieAnimationView cdAnimationView;
    private TextView downloadHintView;
    private TextView emptyMusicView;
    private View scrollIndicator;

    RelativeLayout lrcControlLayout;

    RelativeLayout voiceControlLayout;
    private ImageView voiceButton;
    private ImageView listButton;
    private ImageView quitButton;
    private SeekBar voiceSeekBar;

    ImageView newMsgBadge;

    Animation pushUpInAnim;
    private Animation pushUpOutAnim;
    Animation cdRotateAnim;
    Animation alphaInAnim;
    private Animation alphaOutAnim;

    private String songId;
    private FragmentActivity activity;
    /**
     * Top-margin bounds of the scroll indicator, set to 80 and 10 dp only for non-player windows;
     * on the player side both stay 0.
     */
    private int maxTopMargin, minTopMargin;
    LayoutHandler messageHandler;
    DebouncedClickListener clickListener;
    private boolean isPlayer;
    /**
     * 画面中的用户数
     **/
    private int userCount = 2;
    /**
     * The display width is read once in the constructor; screenHeight comes from the host and
     * stays 0 until showAt() or setWindowSize() sets it.
     */
    int screenWidth;
    int screenHeight;

    private int displayState; // 0:展示歌词 1:展示cd封面
    /**
     * Set only by dismissByUser() and cleared by showWindow(), so the host can tell a user close
     * apart from other dismissals.
     */
    boolean hiddenByUser;
    int anchorId;

    KtvWindowCallback callback;

    /**
     * activity, songId and isPlayer are assigned here, after initViews() has already run inside
     * the base constructor with activity still null, which is why the animations that need
     * activity are loaded here instead.
     */
    public KtvLrcWindow(FragmentActivity activity, String songId, String headPic, int playerType, int liveAnchorId) {
        super(activity, false, false, null);
        this.activity = activity;
        this.songId = songId;
        anchorId = liveAnchorId;
        isPlayer = playerType == 1;
        lrcView.setIsPlayer(isPlayer);
        //noinspection ConstantConditions
        screenWidth = DimensionUtils.getDisplayWidth(App.getAppContext());
        // Only the non-player side tracks lyric scrolling, and it hides the volume button.
        if (!isPlayer) {
            lrcView.setScrollPercentListener(this);
            scrollIndicator.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scrollIndicator, View.VISIBLE);
            maxTopMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(this.activity, 80.0F);
            minTopMargin = com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(this.activity, 10.0F);
            voiceButton.setVisibility(View.GONE);
        }
        // The handler is bound to the Looper of the thread that constructs the window.
        messageHandler = new LayoutHandler(this);

        // A null or empty head picture leaves the layout's default image in place.
        if (headPic != null && !headPic.isEmpty()) {
            ImageUtils.displayUri(headImage, Uri.parse(headPic), R.drawable.icon_live_video_ktv_head_default);
        }

        loadLrc(songId);
        // switchLayout(false) at the end of loadAnimations() uses the animations it has just
        // loaded, so the window starts in lyrics state with the lyrics sliding in.
        loadAnimations();

        // UpdateWindowTask runs 100 ms later on the lyrics layout's message queue.
        postDelayedInit();

        // Voice-room hosts get their own background shape for the lyrics layout.
        if (this.activity instanceof VoiceLiveActivity) {
            lrcWindowLayout.setBackgroundResource(R.drawable.bg_live_voice_ktv_video_lrc_window_shape);
        } else {
            lrcWindowLayout.setBackgroundResource(R.drawable.bg_live_video_ktv_video_lrc_window_shape);
        }
    }

    private void updateWindowPosition() {
        // update，刷新窗口坐标
        if (displayState == 0) {
            update(0, screenHeight - getWindowHeight(), screenWidth, getWindowHeight());
        } else {
            updateLayoutSize();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_video_ktv_lrc_window;
    }

    private void postDelayedInit() {
        lrcWindowLayout.postDelayed(new UpdateWindowTask(this), 100L);
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowHeight() {
        // The taller four-user height applies only with more than three users and a LiveActivity
        // host. While the base constructor sizes the window, userCount is still 0, so the standard
        // height is used.
        if (userCount > 3 && getHostContext() instanceof LiveActivity) {
            //noinspection ConstantConditions
            return getHostContext().getResources().getDimensionPixelSize(R.dimen.live_ktv_four_user_window_height);
        } else {
            //noinspection ConstantConditions
            return getHostContext().getResources().getDimensionPixelSize(R.dimen.live_ktv_window_height);
        }
    }

    /**
     * Called from the base constructor. lrcView and the other view fields keep these values only
     * because they declare no initializer.
     */
    @Override
    protected void initViews() {
        setAnimationStyle(R.style.InteractiveWindow_lrc);
        lrcView = findView(R.id.ktv_lrc_view);

        lrcWindowLayout = findView(R.id.layout_ktv_lrc_window);
        headImage = findView(R.id.img_ktv_play);
        playLayout = findView(R.id.layout_ktv_play);
        cdLayout = findView(R.id.layout_ktv_cd);
        cdAnimationView = findView(R.id.lottie_view_cd);

        downloadHintView = findView(R.id.tv_ktv_lrc_download_false);
        emptyMusicView = findView(R.id.tv_ktv_music_null);
        scrollIndicator = findView(R.id.view_ktv_scroll_indicator);

        lrcControlLayout = findView(R.id.layout_lrc_control);
        voiceButton = findView(R.id.img_ktv_music_voice);
        listButton = findView(R.id.img_ktv_music_list);
        quitButton = findView(R.id.img_ktv_music_quit);
        voiceControlLayout = findView(R.id.layout_voice_control);
        voiceSeekBar = findView(R.id.seek_bar_music_voice);
        newMsgBadge = findView(R.id.img_ktv_music_new_msg);

        voiceButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        downloadHintView.setOnClickListener(this);
        ViewUtils.setClickListener(quitButton, this);

        // The volume bar's range and starting position come from LiveConfig's maxCount and polling
        // interval.
        voiceSeekBar.setMax(LiveConfig.maxCount);
        voiceSeekBar.setProgress(LiveConfig.getInstance().getPollingInterval());
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        clickListener = new MusicClickListener(this);
        listButton.setOnClickListener(clickListener);
        emptyMusicView.setOnClickListener(clickListener);
        // This replaces the base class's registration of itself, so the popup now notifies
        // PopupDismissListener instead of BasePopupWindow.onDismiss().
        setOnDismissListener(new PopupDismissListener(this));

        displayState = 0;
    }

    private void loadAnimations() {
        pushUpInAnim = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
        pushUpOutAnim = AnimationUtils.loadAnimation(activity, R.anim.push_up_out);
        // The exit slide is cut to 100 ms, which is shorter than the 200 ms delay before the first
        // task that hideWindow() posts.
        pushUpOutAnim.setDuration(100);
        cdRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.image_music_cd_rotate);
        alphaInAnim = AnimationUtils.loadAnimation(activity, R.anim.animation_alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(activity, R.anim.animation_alpha_out);
        switchLayout(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reports only outside touches as handled; every other event passes through.
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 退出按钮
            case R.id.img_ktv_music_quit:
                // On the player side, an empty playlist or a missing current song closes the
                // window directly. Otherwise a dialog offers background playback or a full exit,
                // which ModeChooseClickListener handles.
                if (isPlayer) { // 播放端
                    if (KtvSongManager.getInstance().isPlaylistEmpty() ||
                            KtvSongManager.getInstance().getCurrentSong() == null) { // 播放列表为空或当前播放歌曲为空,点击直接退出
                        dismiss();
                    } else { // 点击退出界面
                        // 直播间埋点
                        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("CloseButtonClick")
                                .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests").setReceiverId(anchorId).send();
                        AppCommonDialog dialog = AppCommonDialog.create(getHostContext());
                        dialog.setTitleText("选择退出模式");
                        dialog.setContentText("进入后台播放，可以继续听歌哦");
                        dialog.setCancelText("完全退出");
                        dialog.setSureText("后台播放");
                        dialog.setListener(new ModeChooseClickListener(this));
                        dialog.show();
                    }
                } else { // 非播放端
                    // 直播间埋点
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("CloseButtonClick")
                            .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests").setReceiverId(anchorId).send();
                    // On the non-player side, quitting while the lyrics or the retry hint are
                    // showing collapses the window to the CD bubble instead of closing it.
                    if (lrcView.getVisibility() == View.VISIBLE || downloadHintView.getVisibility() == View.VISIBLE) {
                        hideWindow();
                    } else {
                        dismiss();
                    }
                }
                break;

            // 从cd封面切换回歌词
            case R.id.layout_ktv_play:
                switchLayout(true);
                //直播间点埋点
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("IconClick")
                        .setReceiverId(anchorId).send();
                break;

            //播放歌词下载失败时候按钮
            case R.id.tv_ktv_lrc_download_false:
                // Retries the lyric download for the current song.
                loadLrc(songId);
                break;

            //切换声音按钮
            case R.id.img_ktv_music_voice:
                // LayoutHandler handles message 100 three seconds later to bring the lyric
                // controls back. The volume controls appear 100 ms after the lyric controls start
                // fading out, and each tap queues another message.
                messageHandler.sendEmptyMessageDelayed(100, 3000L);
                lrcControlLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lrcControlLayout, View.GONE);
                lrcControlLayout.startAnimation(alphaOutAnim);
                voiceControlLayout.postDelayed(new ShowVoiceControlTask(this), 100L);
                //直播间点埋点
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("SoundButtonClick")
                        .setReceiverId(anchorId).send();
                break;

            default:
                break;
        }
    }

    /**
     * Switches to CD state: the lyrics strip and indicator slide out, and two tasks follow at 200
     * and 400 ms. Running animations are cleared first so that any unfinished transition is
     * cancelled before the new one starts.
     */
    final void hideWindow() {
        displayState = 1;
        lrcWindowLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(lrcWindowLayout, View.GONE);
        scrollIndicator.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollIndicator, View.GONE);
        lrcWindowLayout.clearAnimation();
        cdLayout.clearAnimation();
        playLayout.clearAnimation();
        lrcWindowLayout.startAnimation(pushUpOutAnim);
        scrollIndicator.startAnimation(pushUpOutAnim);
        cdLayout.postDelayed(new DelayedActionTask(this), 200L);
        cdLayout.postDelayed(new ShowLayoutTask(this), 400L);
    }

    final void showScrollIndicator() {
        if (!isPlayer) {
            scrollIndicator.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scrollIndicator, View.VISIBLE);
            scrollIndicator.startAnimation(pushUpInAnim);
        }
    }

    /**
     * Does nothing without an activity. The anchor id reaches the list dialog under the key
     * mAnchorId, and each VdsAgent call reports the matching UI call to the analytics SDK.
     */
    final void showMusicList() {
        if (activity == null) {
            return;
        }
        KtvMusicListDialogFragment dialog = new KtvMusicListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mAnchorId", anchorId);
        dialog.setArguments(bundle);
        //显示对话框，并传入fragmentManager和对话框Tag
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        dialog.show(fragmentManager, "KtvMusicListDialogFragment");
        VdsAgent.showDialogFragment(dialog, fragmentManager, "KtvMusicListDialogFragment");
    }

    /**
     * Replaces the lyrics with the retry hint and resets the lyric view.
     */
    final void showDownloadHint() {
        downloadHintView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(downloadHintView, View.VISIBLE);
        lrcView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(lrcView, View.GONE);
        lrcView.reset();
    }

    public void setPlayerTime(int mPlayerTime) {
        lrcView.setPlayerTime(mPlayerTime);
    }

    final void updateLayoutSize() {
        // The CD bubble is 100 by 56 dp, with its right edge at screenWidth / userCount and its
        // bottom at the screen bottom. On a 1080 px wide, density 3 screen with two users, the
        // width is 300 px and x is 540 - 300 = 240, while y is screenHeight - 168. userCount must
        // be nonzero because it divides the width.
        final int WINDOW_WIDTH = DimensionUtils.dpToPx(App.getAppContext(), 100.0F);
        final int WINDOW_HEIGHT = DimensionUtils.dpToPx(App.getAppContext(), 56.0F);
        int position_x, position_y;
        position_x = screenWidth / userCount - WINDOW_WIDTH;
        position_y = screenHeight - WINDOW_HEIGHT;
        // 四人及以上布局特殊处理
        if (userCount > 3 && (getHostContext() instanceof LiveActivity)) {
            position_x = screenWidth / 2 - WINDOW_WIDTH;
            position_y = screenHeight / 2 - DimensionUtils.dpToPx(getHostContext(), 6.0F);
        }
        update(position_x, position_y, WINDOW_WIDTH, WINDOW_HEIGHT);
    }

    public void hideNewMsgBadge() {
        // Badge visibility changes only when BaseLiveActivity.liveMode is 1, while
        // isNewMsgBadgeShown() reads it regardless of mode.
        if (newMsgBadge != null && BaseLiveActivity.liveMode == 1) {
            newMsgBadge.setVisibility(View.GONE);
        }
    }

    public boolean isNewMsgBadgeShown() {
        return newMsgBadge != null && newMsgBadge.getVisibility() == View.VISIBLE;
    }


    public void showNewMsgBadge() {
        if (newMsgBadge != null && BaseLiveActivity.liveMode == 1) {
            newMsgBadge.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public boolean isHiddenByUser() {
        return hiddenByUser;
    }

    public void showPlayEnd() {
        // Playback stops even when the window is hidden; the end text appears only while the
        // window is showing.
        KtvSongManager.getInstance().stopPlayback(false);
        if (isShowing()) {
            emptyMusicView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyMusicView, View.VISIBLE);
            downloadHintView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(downloadHintView, View.GONE);
            lrcView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lrcView, View.GONE);
            emptyMusicView.setText("播放结束，去点歌>>");
        }
    }

    public void showLrcEmpty() {
        // On the player side, an empty lyric shows a message only while the lyrics layout is
        // visible; in CD state the window closes. The non-player side shows the empty view with
        // whatever text it last had.
        if (isPlayer) {
            if (lrcWindowLayout.getVisibility() == View.VISIBLE) {
                emptyMusicView.setText(R.string.ktv_music_lrc_null);
                emptyMusicView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(emptyMusicView, View.VISIBLE);
                downloadHintView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(downloadHintView, View.GONE);
                lrcView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lrcView, View.GONE);
            } else {
                dismiss();
            }
        } else {
            emptyMusicView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyMusicView, View.VISIBLE);
            downloadHintView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(downloadHintView, View.GONE);
            lrcView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lrcView, View.GONE);
        }
    }

    public void showWindow() {
        // Re-shows the window at the position for its current state. The CD branch first shows a
        // 110 dp wide bubble, then updateLayoutSize() resizes it to 100 dp and recomputes its
        // place, and the cover rotation and Lottie animation restart. getHostWindow() must still
        // return a live window.
        if (displayState == 0) {
            View decorView = getHostWindow().getDecorView();
            int position_y = screenHeight - getWindowHeight();
            showAtLocation(decorView, Gravity.NO_GRAVITY, 0, position_y);
            VdsAgent.showAtLocation(this, decorView, Gravity.NO_GRAVITY, 0, position_y);
            // UpdatePopupTask runs on a later main-thread turn, after showAtLocation() has
            // returned.
            lrcWindowLayout.post(new UpdatePopupTask(this));
        } else { //其它状态(cd显示)
            final int WINDOW_WIDTH = DimensionUtils.dpToPx(App.getAppContext(), 110.0F);
            final int WINDOW_HEIGHT = DimensionUtils.dpToPx(App.getAppContext(), 56.0F);
            View decorView = getHostWindow().getDecorView();
            int position_x = screenWidth / userCount - WINDOW_WIDTH;
            int position_y = screenHeight - WINDOW_HEIGHT;
            showAtLocation(decorView, Gravity.NO_GRAVITY, position_x, position_y);
            VdsAgent.showAtLocation(this, decorView, Gravity.NO_GRAVITY, position_x, position_y);
            updateLayoutSize();
            playLayout.startAnimation(cdRotateAnim);
            cdAnimationView.playAnimation();
        }
        hiddenByUser = false;
    }

    /**
     * The flag is set after dismiss(), so any dismiss listener, which runs inside dismiss(), still
     * sees the previous value.
     */
    public void dismissByUser() {
        dismiss();
        hiddenByUser = true;
    }

    public void setCallback(KtvWindowCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the height and anchor id, places the strip at the bottom, and forces the lyrics
     * layout visible and the CD layout hidden. The update() call applies the computed width and
     * height to the already shown popup. displayState is left unchanged.
     */
    public void showAt(View view, int screenHeight, int anchorId) {
        this.screenHeight = screenHeight;
        this.anchorId = anchorId;
        int position_y = this.screenHeight - getWindowHeight();
        showAtLocation(view, Gravity.NO_GRAVITY, 0, position_y);
        VdsAgent.showAtLocation(this, view, Gravity.NO_GRAVITY, 0, position_y);
        update(0, this.screenHeight - getWindowHeight(), screenWidth, getWindowHeight());
        cdLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cdLayout, View.GONE);
        lrcWindowLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lrcWindowLayout, View.VISIBLE);
        //直播间埋点
        PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("SongInterface")
                .setOperType(BaseLiveActivity.liveMode == 1 ? "IsHost" : "IsAudOrGuests")
                .setReceiverId(this.anchorId)
                .send();
    }

    /**
     * Switching songs reloads the lyrics, clears any empty-state text, and moves the indicator
     * back to minTopMargin, the position for 0 percent.
     */
    public void updateSong(String songId, String headPic) {
        this.songId = songId;
        if (headPic != null && !headPic.isEmpty()) {
            ImageUtils.displayUri(headImage, Uri.parse(headPic), R.drawable.icon_live_video_ktv_head_default);
        }
        loadLrc(songId);
        if (emptyMusicView != null) {
            emptyMusicView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyMusicView, View.GONE);
        }
        if (!isPlayer && scrollIndicator != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollIndicator.getLayoutParams();
            params.topMargin = minTopMargin;
            scrollIndicator.setLayoutParams(params);
        }
    }

    /**
     * Shows the lyric view and hides the retry hint before the asynchronous fetch starts;
     * InputCallback receives the result.
     */
    private void loadLrc(String songId) {
        downloadHintView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(downloadHintView, View.GONE);
        lrcView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(lrcView, View.VISIBLE);
        MusicDownloadManager.getInstance().fetchLrc(songId, new InputCallback(this));
    }

    /**
     * Returns to lyrics state and stops the CD animations. With showControlBar, UpdateWindowTask
     * resizes the window after 100 ms and ShowFooterTask runs at 300 ms. Without it, the CD layout
     * slides out and the lyrics slide in at once, which is the path taken at construction.
     */
    private void switchLayout(boolean showControlBar) {
        displayState = 0;
        lrcWindowLayout.clearAnimation();
        cdLayout.clearAnimation();
        playLayout.clearAnimation();
        cdAnimationView.pauseAnimation();
        cdLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cdLayout, View.GONE);
        if (showControlBar) {
            postDelayedInit();
            lrcWindowLayout.postDelayed(new ShowFooterTask(this), 300);
        } else {
            cdLayout.startAnimation(pushUpOutAnim);
            lrcWindowLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(lrcWindowLayout, View.VISIBLE);
            lrcWindowLayout.startAnimation(pushUpInAnim);
            showScrollIndicator();
        }
    }

    /**
     * The lyrics layout height follows the new getWindowHeight(), then the popup moves for the
     * current state; going from 3 to 4 users in a LiveActivity, for example, switches to the
     * four-user height.
     */
    public void setWindowSize(int screenHeight, int userCount) {
        this.screenHeight = screenHeight;
        this.userCount = userCount;
        if (lrcWindowLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lrcWindowLayout.getLayoutParams();
            params.height = getWindowHeight();
            lrcWindowLayout.setLayoutParams(params);
        }
        updateWindowPosition();
    }

    @Override
    public void onScrollPercent(float percent) {
        // This listener is registered only on the non-player side, where the margin bounds are
        // set.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollIndicator.getLayoutParams();
        // Percent 0 puts the indicator at minTopMargin. With margins 30 and 240 px, percent 0.5
        // gives 30 + 105 = 135 px.
        int topMargin = (int) (minTopMargin + ((maxTopMargin - minTopMargin) * percent));
        params.topMargin = topMargin;
        scrollIndicator.setLayoutParams(params);
    }

    /**
     * Callbacks for music end and playback position; setCallback() stores one in callback.
     */
    public interface KtvWindowCallback {
        void onMusicEnd();

        void onMusicProgress(int position);
    }

    /**
     * Holds the window weakly so that queued messages do not keep the popup alive, and ignores
     * messages once the window is collected. Message 100 fades out the volume controls, and
     * ShowControlRunnable fades the lyric controls back in 100 ms later.
     */
    static class LayoutHandler extends Handler {
        WeakReference<KtvLrcWindow> ownerRef;

        LayoutHandler(KtvLrcWindow window) {
            ownerRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef.get() == null) {
                return;
            }
            // 隐藏音量调节栏，再显示歌词控制栏
            if (msg.what == 100) {
                ownerRef.get().voiceControlLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ownerRef.get().voiceControlLayout, View.GONE);
                ownerRef.get().voiceControlLayout.startAnimation(ownerRef.get().alphaOutAnim);
                ownerRef.get().lrcControlLayout.postDelayed(new ShowControlRunnable(this), 100L);
            }
        }
    }
}
