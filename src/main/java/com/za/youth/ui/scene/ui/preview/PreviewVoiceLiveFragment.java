/*
 * Runs the setup screen before a voice live stream. It shows the user's avatar and a title field,
 * then asks LiveStartPresenter to start a live with an empty room id, queen flag "0" and type 1.
 * On success, onLiveStarted stores the room info, hides the setup views and starts a count-down.
 * When it ends, VoiceCountDownListener opens the room with camera 0 and agreement false. There is
 * no camera preview here, and when the fragment becomes visible it posts HidePanelEvent so a
 * beauty panel left open is closed.
 */
package com.za.youth.ui.scene.ui.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvovia.base.BasicFragment;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.HidePanelEvent;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.business.live_start.contract.LiveStartView;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;
import com.za.youth.ui.live_video.business.live_start.presenter.LiveStartPresenter;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.user.UserInfoManager;
import com.za.youth.router.ZARouter;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CountDownTextView;
import com.za.youth.ui.splash.model.SplashConfig;
import com.talreren.base.util.ActivityHelper;

public class PreviewVoiceLiveFragment extends BasicFragment implements LiveStartView, View.OnClickListener {
    private View closeButton;
    private View startButton;
    private TextView agreementView;
    private ImageView beautyButton;
    private ImageView switchCameraButton;

    private View countDownLayout;
    private CountDownTextView countDownText;
    private ImageView avatarView;
    private EditText titleInput;
    /**
     * Set only when attached to a LiveStartActivity; the start click skips hideSwitchAndTips while
     * it is null.
     */
    private LiveStartActivity startActivity;
    /**
     * Package-private so VoiceCountDownListener can call openLiveRoom on it.
     */
    LiveStartPresenter liveStartPresenter;
    /**
     * Filled in by onLiveStarted and read by the count-down listener when it finishes.
     */
    LiveRoomInfo liveRoomInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LiveStartActivity) {
            startActivity = (LiveStartActivity) activity;
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        liveStartPresenter = new LiveStartPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_live_start_layout;
    }

    @Override
    public void initListeners() {
        //监听点击事件
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);


        //倒计时的监听
        countDownText.setCountDownListener(new VoiceCountDownListener(this));
        titleInput.setOnEditorActionListener(new VoiceTitleEditorListener(this));
    }

    @Override
    public void initData() {
        closeButton = findView(R.id.live_start_close_btn);
        startButton = findView(R.id.btn_start);
        agreementView = findView(R.id.live_service);
        beautyButton = findView(R.id.ic_beaty);
        switchCameraButton = findView(R.id.ic_switch_camera);
        countDownLayout = findView(R.id.start_count_down_layout);
        countDownText = findView(R.id.live_count_down_tv);
        avatarView = findView(R.id.avatar_view);
        titleInput = findView(R.id.title_view);

        //倒计时初始状态
        countDownLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(countDownLayout, View.GONE);
        // Same count-down length as the video screen.
        countDownText.setTotalTime(3);

        LiveConfig config = LiveConfig.create();
        config.stream.role = 1;
        config.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        if (UserInfoManager.getInstance().getUser() != null) {
            SplashConfig user = UserInfoManager.getInstance().getUser();
            String avatarUrl = user == null ? "" : user.avatarURL;
            // The avatar is cropped to a centered square of size 200, with default_avatar as the
            // fallback image.
            ImageUtils.displayRoundedCorners(avatarView, ImageUrls.cropCenterSquare(avatarUrl, 200), R.drawable.default_avatar, 6);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the analytics agent before the view id picks an action.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.live_start_close_btn) {
            // Closing only removes the activity from the helper stack and finishes it, since there
            // is no preview to stop.
            ActivityHelper.removeFromStack(getActivity());
            getActivity().finish();
        } else if (id == R.id.btn_start) {
            if (startActivity != null) {
                startActivity.hideSwitchAndTips();
            }
            // The title is trimmed, so a title made only of spaces is sent as an empty string.
            final String liveTitle = titleInput.getEditableText().toString().trim();
            // Voice start passes an empty room id, queen flag "0" and type 1, where the video
            // screen passes type 0.
            liveStartPresenter.startLive("", liveTitle, "0", 1);
        } else if (id == R.id.live_service) {
            String urlString = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.AGREEMENT_LIVE);
            Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            routerPostcard.withString("url", urlString);
            // Navigates from the fragment's context, while the video screen navigates from its
            // activity.
            routerPostcard.navigation(getContext());
        }
    }

    @Override
    public void onLiveStarted(boolean agreeOnStart, LiveRoomInfo liveRoomInfo) {
        // Stored before the count-down starts, so onFinish has the room info when it opens the
        // room.
        this.liveRoomInfo = liveRoomInfo;
        //隐藏其他信息，展示倒计时
        countDownLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(countDownLayout, View.VISIBLE);
        View flLiveInfo = findView(R.id.live_info_layout);
        flLiveInfo.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(flLiveInfo, View.GONE);
        startButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(startButton, View.GONE);
        agreementView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(agreementView, View.GONE);
        //倒计时
        countDownText.start();
        PageEvent.createViewEvent()
                 .setPageName("LiveStartPage")
                 .setElementName("LiveGoSuccess")
                 .send();
    }

    @Override
    public void onLiveStartFailed() {
        // The setup views are hidden only on success, so after this toast the host can tap start
        // again.
        showToast("开播失败，请重试！");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageEvent.createViewEvent()
                 .setPageName("LiveStartPage")
                 .setElementName("PageView")
                 .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the count-down when the fragment is destroyed.
        countDownText.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted only when the fragment becomes visible. PreviewVideoLiveFragment handles it by
        // dismissing its beauty panel if one is showing.
        if (!hidden) {
            EventBusUtil.post(new HidePanelEvent());
        }
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return this;
    }
}
