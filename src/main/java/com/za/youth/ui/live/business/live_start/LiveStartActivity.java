/*
 * Pre-broadcast screen: it shows a camera preview with beauty and camera-switch controls, takes a
 * title and starts a broadcast. On start, a non-empty title is checked against a regular
 * expression from configuration, then LiveStartPresenter.startLive is called. The presenter
 * reports back through showLiveStarted, which stores the result, hides the setup views and starts
 * a countdown. When the countdown finishes, the camera is released, the anchor room opens with
 * parameters built from the stored result, and this page closes. liveCameraView is created in
 * init, configured and attached in initViewData, and is resumed, paused and released with the
 * activity lifecycle.
 */
package com.za.youth.ui.live.business.live_start;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.account.UserManager;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.html.HtmlConfig;
import com.za.youth.ui.html.HtmlUrlProvider;
import com.za.youth.ui.live.business.live_start.contract.LiveStartContract.LiveStartView;
import com.za.youth.ui.live.business.live_start.entity.LiveStartInfo;
import com.za.youth.ui.live.business.live_start.presenter.LiveStartPresenter;
import com.za.youth.ui.live_video_conn.helper.ChannelManager;
import com.za.youth.ui.live_video_conn.helper.LiveConnChecker;
import com.za.youth.ui.live_video_conn.entity.LiveRoomParams;
import com.za.youth.ui.live_video_conn.live_views.LiveCameraView;
import com.za.youth.ui.live_video_conn.live_views.config.CameraConfig;
import com.za.youth.utils.ImageLoader;
import com.za.youth.utils.PermissionUtils;
import com.za.youth.utils.ImageUrlUtils;
import com.za.youth.widget.CountDownTextView;
import com.talreren.base.utils.ConfigUtils;
import com.talreren.base.utils.KeyboardUtils;
import com.talreren.base.utils.ToastUtils;
import com.talreren.base.frame.activity.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 开启直播界面
 */
public class LiveStartActivity extends BaseActivity implements View.OnClickListener, LiveStartView {
    private FrameLayout cameraPreview; // 相机预览
    private View closeButton; // 关闭页面图标按钮
    private ImageView avatarView; // 头像
    private ImageView beautyButton; // 美颜按钮
    private ImageView switchCameraButton; // 切换摄像头按钮
    private EditText titleEditText; // 标题
    private View startButton; // 开始直播按钮
    private TextView serviceView; // 直播服务条款
    private View countDownLayout; // 倒数布局
    private CountDownTextView countDownView; // 倒数时间

    private LiveCameraView liveCameraView;
    private LiveStartPresenter presenter;
    private String channel;
    /**
     * Set by showLiveStarted; while it is null, the countdown finish handler does nothing.
     */
    private LiveStartInfo liveStartInfo;

    private int beautyState; // 美颜开关状态，0，关，1，开
    /**
     * Regex text loaded on the first check and kept for the life of the activity; it stays null
     * while no config value exists, so the lookup is tried again on each check.
     */
    private String sensitiveWords;//敏感词


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from turning off while the camera preview runs on this page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //检查权限
        if (PermissionUtils.isRuntimePermissionRequired()) {
            boolean cameraHasPermission = com.talreren.permission.lib.ZAPermission.hasPermissions(getContext(), Manifest.permission.CAMERA);
            boolean recordAudioHasPermission = com.talreren.permission.lib.ZAPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO);
            if (!cameraHasPermission || !recordAudioHasPermission) {
                LiveConnChecker.check(getContext(), new LiveConnChecker.ConnCheckCallback() {
                    @Override
                    public void onCheckFinished(Context context) {
                    }
                }, false);
            }
        }
    }

    @Override
    protected boolean isKeyboardEnable() {
        // The same false is passed to the immersion bar in initImmersionBar.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_start_layout;
    }

    @Override
    public void init() {
        this.presenter = new LiveStartPresenter(this);
        this.liveCameraView = new LiveCameraView(this);
    }

    @Override
    public void findViews() {
        cameraPreview = (FrameLayout) find(R.id.cameraPreview_container);
        closeButton = find(R.id.live_start_close_btn);
        startButton = find(R.id.btn_start);
        serviceView = (TextView) find(R.id.live_service);
        beautyButton = (ImageView) find(R.id.ic_beaty);
        switchCameraButton = (ImageView) find(R.id.ic_switch_camera);
        countDownLayout = find(R.id.start_count_down_layout);
        countDownView = (CountDownTextView) find(R.id.live_count_down_tv);
        avatarView = (ImageView) find(R.id.avatar_view);
        titleEditText = (EditText) find(R.id.title_view);
    }

    @Override
    protected void initImmersionBar() {
        getImmersionBar()
                .keyboardEnable(isKeyboardEnable())
                .init();
    }

    @Override
    public void initViewData() {
        countDownLayout.setVisibility(View.GONE);
        // Countdown total of 3; the listener set in bindListener opens the anchor room when it
        // ends.
        countDownView.setTotalTime(3L);

        // Beauty starts off, which matches setBeautyEnabled(false) below; toggleBeauty then flips
        // the state between 0 and 1.
        beautyState = 0;

        CameraConfig cameraConfig = CameraConfig.create();
        // The encode settings are filled in before setConfig, so the preview uses them from its
        // first frame.
        cameraConfig.encodeConfig.profile = 1;
        cameraConfig.encodeConfig.channelConfig = ChannelManager.getInstance().getChannelConfig();

        this.liveCameraView.setConfig(cameraConfig);
        this.liveCameraView.setPreviewEnabled(true);
        this.liveCameraView.setBeautyEnabled(false);
        // Puts the preview into the container found in findViews, so findViews must already have
        // run.
        this.liveCameraView.attachPreview(this.cameraPreview);
        // The avatar loads only when a user is logged in, using a URL resized to 200 by
        // ImageUrlUtils, with the default avatar as placeholder.
        if (UserManager.getInstance().getCurrentUser() != null) {
            ImageLoader.loadWithContext(getContext(), avatarView, ImageUrlUtils.getSizedUrl(UserManager.getInstance().getCurrentUser().avatarURL, 200), R.drawable.default_avatar, false);
        }
    }

    @Override
    public void bindListener() {
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

        countDownView.setOnCountDownListener(new CountDownTextView.OnCountDownListener() {
            @Override
            public void onCountDownUpdate(CountDownTextView countDownTextView, String timeString, long timestamp, float percent, boolean isZero) {

            }

            @Override
            public void onCountDownFinished(CountDownTextView countDownTextView) {
                // Without a start result the countdown ends with no navigation and the page stays.
                // Otherwise the camera is released before the anchor page opens, so the preview no
                // longer holds it.
                if (liveStartInfo != null) {
                    liveCameraView.release();
                    //跳转到直播主播界面
                    LiveRoomParams liveRoomParams = buildRoomParams(liveStartInfo);
                    ZARouter.getInstance().getARouter("/live/liveAnchorActivity")
                            .withObject("live_room_params", liveRoomParams)
                            .withString("source", "LiveStartPage")
                            .navigation(LiveStartActivity.this.getActivity());
                    // Finishing after navigation takes this page off the back stack, so backing
                    // out of the anchor room does not return here.
                    finish();
                }
            }
        });

        // 拦截回车键
        titleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int keyId, KeyEvent keyEvent) {
                // Swallows Enter key events so the title stays on one line; a call with no key
                // event returns false and keeps its default handling.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showLiveStarted(LiveStartInfo info) {
        // The result is stored first so the countdown finish handler can build the room parameters
        // from it.
        this.liveStartInfo = info;

        // Hiding the info layout, start button and terms while the countdown shows also removes
        // the start button, so it cannot be tapped a second time.
        countDownLayout.setVisibility(View.VISIBLE);
        find(R.id.live_info_layout).setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        serviceView.setVisibility(View.GONE);

        countDownView.start();
        EventTracker.forAction().setPage("LiveStartPage").setAction("LiveGoSuccess").send();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera resumes here and pauses in onPause, so the preview only runs while the page
        // is in the foreground.
        liveCameraView.resume();

        EventTracker.forPageView().setPage("LiveStartPage")
                .setAction("PageView")
                .send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        liveCameraView.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Released after super.onBackPressed, which by default finishes the activity.
        liveCameraView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its finish handler cannot open the anchor room after this
        // page is destroyed.
        countDownView.cancel();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 切换摄像头
            case R.id.ic_switch_camera:
                liveCameraView.switchCamera();
                break;

            // 美颜
            case R.id.ic_beaty:
                toggleBeauty();
                break;

            // 关闭页面
            case R.id.live_start_close_btn:
                // The camera is released and the keyboard hidden before the page closes.
                liveCameraView.release();
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;

            // 开启直播
            case R.id.btn_start:
                String title = titleEditText.getEditableText().toString().trim();
                // An empty title skips the check. A title that matches returns here without
                // starting or logging the click, and the check has already shown its toast.
                if (!TextUtils.isEmpty(title) && checkSensitiveData(title)) {
                    return;
                }
                // The trimmed title is sent as typed, and it may be empty.
                presenter.startLive(channel, title);
                EventTracker.forClick().setPage("LiveStartPage").setAction("LiveGoBtnClick").send();
                break;

            // 服务条款
            case R.id.live_service:
                String url = HtmlUrlProvider.getUrl(HtmlConfig.PageType.AGREEMENT_LIVE);
                ZARouter.getInstance().getARouter("/html/BaseHtmlActivity")
                        .withString("URL", url).navigation(this);
                break;

            default:
                break;
        }
    }


    /**
     * Returns true when any part of the title matches the configured pattern, and false when
     * nothing matches or no pattern is configured. find searches anywhere in the text, so pattern
     * "ab" matches the title "xaby". The pattern is compiled again on every call, and an invalid
     * pattern makes Pattern.compile throw PatternSyntaxException.
     */
    private boolean checkSensitiveData(String title) {
        if (sensitiveWords == null) {
            sensitiveWords = ConfigUtils.getString(getContext(), "live_video_conn_sensitive_words", null);
        }
        // 未配置敏感词时不做检查
        if (sensitiveWords == null) {
            return false;
        }

        Pattern pattern = Pattern.compile(sensitiveWords);
        Matcher matcher = pattern.matcher(title);

        boolean isFind = matcher.find();
        if (isFind) {
            ToastUtils.show(getContext(), "\u6807\u9898\u542b\u6709\u654f\u611f\u5185\u5bb9\uff0c\u8bf7\u4fee\u6539\u540e\u5f00\u64ad");
        }
        return isFind;
    }

    private void toggleBeauty() {
        // (state + 1) % 2 turns 0 into 1 and 1 into 0. In state 1 beauty is on and the button
        // shows the disable icon; in state 0 beauty is off and the normal icon returns.
        beautyState = (beautyState + 1) % 2;
        if (beautyState == 1) {
            this.liveCameraView.setBeautyEnabled(true);
            beautyButton.setImageResource(R.drawable.icon_beauty_disable);
        } else {
            this.liveCameraView.setBeautyEnabled(false);
            beautyButton.setImageResource(R.drawable.icon_live_btn_beauty);
        }
    }


    private LiveRoomParams buildRoomParams(LiveStartInfo info) {
        LiveRoomParams options = new LiveRoomParams();
        // The member id comes from the first entry of liveRoomUsers, so the start result needs at
        // least one user; an empty array throws ArrayIndexOutOfBoundsException. The other fields
        // are copied across as they are.
        options.memberId = String.valueOf(info.liveRoomUsers[0].memberID);
        options.roomName = info.channel;
        options.chatRoomId = info.chatRoomID;
        options.channelKey = info.channelKey;
        options.inChannelPermissionKey = info.inChannelPermissionKey;
        return options;
    }
}
