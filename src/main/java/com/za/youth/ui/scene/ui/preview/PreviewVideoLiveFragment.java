/*
 * Runs the setup screen before a video live stream. It shows the camera preview and lets the host
 * set a title, beauty options, camera facing and queen mode, then asks LiveStartPresenter to start
 * the live. The presenter calls back onLiveStarted, which stores the room info and the agreement
 * flag, hides the setup views and starts a count-down. When the count-down ends,
 * VideoCountDownListener opens the room with the stored cameraFacing, agreeOnStart and
 * liveRoomInfo. The preview runs from onResume to onPause, and onDestroy releases the camera
 * unless keepPreviewOnDestroy was called first.
 */
package com.za.youth.ui.scene.ui.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvovia.base.BasicFragment;
import com.za.youth.App;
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
import com.za.youth.ui.live_video.live_views.LiveVideoLayout;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.widget.BeautyParamsPanel;
import com.za.youth.user.UserInfoManager;
import com.za.youth.router.ZARouter;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CountDownTextView;
import com.za.youth.ui.splash.model.SplashConfig;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;

public class PreviewVideoLiveFragment extends BasicFragment implements LiveStartView, View.OnClickListener {
    /**
     * Created in onPreCreate with this fragment as its view, and package-private so
     * VideoCountDownListener can call openLiveRoom on it.
     */
    LiveStartPresenter liveStartPresenter;

    private FrameLayout cameraPreviewContainer;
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
     * Built in code rather than taken from the layout, and package-private so the beauty panel and
     * count-down listeners can reach the preview directly.
     */
    LiveVideoLayout livePreview;
    private ImageView queenModeButton;
    private RelativeLayout queenModeLayout;
    /**
     * Starts at 0 and flips between 0 and 1 on each camera switch; openLiveRoom receives the value
     * when the count-down ends.
     */
    int cameraFacing = 0;
    /**
     * Set only when the host activity is a LiveStartActivity; while it is null the beauty panel
     * never opens and the start click skips hideSwitchAndTips.
     */
    private LiveStartActivity startActivity;
    private BeautyParamsPanel beautyPanel;
    private String roomId;
    /**
     * Copied from onLiveStarted so the count-down listener can pass it on when it finishes.
     */
    boolean agreeOnStart;
    //直播间创建时的信息
    LiveRoomInfo liveRoomInfo;
    //是否在页面销毁时释放预览
    private boolean releaseOnDestroy = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered here and unregistered in onDestroy, so hiddenPanel can receive HidePanelEvent
        // until the fragment is destroyed.
        EventBusUtil.registerIfAbsent(this);
        if (activity instanceof LiveStartActivity) {
            startActivity = (LiveStartActivity) activity;
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        liveStartPresenter = new LiveStartPresenter(this);
        // Only the preview object is made here; initData configures it and attaches it to
        // cameraPreviewContainer.
        livePreview = new LiveVideoLayout(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_start_layout;
    }

    @Override
    public void initListeners() {
        //监听点击事件
        ViewUtils.setClickListener(closeButton, this);
        ViewUtils.setClickListener(startButton, this);
        ViewUtils.setClickListener(agreementView, this);
        ViewUtils.setClickListener(beautyButton, this);
        ViewUtils.setClickListener(switchCameraButton, this);
        ViewUtils.setClickListener(queenModeButton, this);

        //倒计时的监听
        countDownText.setCountDownListener(new VideoCountDownListener(this));
        titleInput.setOnEditorActionListener(new VideoTitleEditorListener(this));
    }

    @Override
    public void initData() {
        // Records live type 0; showBeautyPanel opens only when the activity reports a last live
        // type of 0.
        SpUtils.put(App.getAppContext(), "last_video_live_type", 0);
        cameraPreviewContainer = findView(R.id.cameraPreview_container);
        closeButton = findView(R.id.live_start_close_btn);
        startButton = findView(R.id.btn_start);
        agreementView = findView(R.id.live_service);
        beautyButton = findView(R.id.ic_beaty);
        switchCameraButton = findView(R.id.ic_switch_camera);
        countDownLayout = findView(R.id.start_count_down_layout);
        countDownText = findView(R.id.live_count_down_tv);
        avatarView = findView(R.id.avatar_view);
        titleInput = findView(R.id.title_view);
        queenModeButton = findView(R.id.iv_queen_mode);
        queenModeLayout = findView(R.id.rl_queen);

        //倒计时初始状态
        countDownLayout.setVisibility(View.GONE);
        // Reports the visibility change to the analytics agent, as every visibility change in this
        // fragment does.
        VdsAgent.onSetViewVisibility(countDownLayout, View.GONE);
        countDownText.setTotalTime(3);
        LiveConfig config = LiveConfig.create();
        // Role and app id are filled in before setConfig, so the preview starts with them.
        config.stream.role = 1;
        config.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        livePreview.setConfig(config);
        livePreview.configureVideoRole(true);
        // Beauty is on by default when no preference has been stored yet.
        setBeautyEnabled(SpUtils.getBoolean(getContext(), "is_beauty_switch_on", true));
        //预览
        livePreview.attachLocalView(cameraPreviewContainer);
        livePreview.setPreviewing(true);
        if (UserInfoManager.getInstance().getUser() != null) {
            SplashConfig user = UserInfoManager.getInstance().getUser();
            String avatarUrl = user == null ? "" : user.avatarURL;
            // The avatar url is cropped to a centered square of size 200, with default_avatar as
            // the fallback image.
            ImageUtils.displayRoundedCorners(avatarView, ImageUrls.cropCenterSquare(avatarUrl, 200), R.drawable.default_avatar, 6);
        }
        // The queen mode toggle is shown only when the stored gender is 1.
        boolean hasQueenItem = UserInfoManager.getInstance().getGender() == 1;
        queenModeButton.setVisibility(hasQueenItem ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the analytics agent before the view id picks an action.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.live_start_close_btn) {
            closeLive();
        } else if (id == R.id.ic_beaty) {
            showBeautyPanel();
        } else if (id == R.id.ic_switch_camera) {
            switchCamera();
        } else if (id == R.id.iv_queen_mode) {
            // Each tap flips queenModeLayout between VISIBLE and GONE. That visibility is read
            // again as the queen-mode flag when the live starts.
            int visibility = queenModeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            queenModeLayout.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(queenModeLayout, visibility);
        } else if (id == R.id.btn_start) {
            if (startActivity != null) {
                startActivity.hideSwitchAndTips();
            }
            // The title is trimmed, so a title made only of spaces is sent as an empty string.
            String liveTitle = titleInput.getEditableText().toString().trim();
            // Queen mode is sent as "1" when queenModeLayout is visible and "0" otherwise. The
            // last argument is 0 here, while the voice screen passes 1.
            liveStartPresenter.startLive(roomId, liveTitle, queenModeLayout.getVisibility() == View.VISIBLE ? "1" : "0",
                    0);
        } else if (id == R.id.live_service) {
            // Opens the live agreement page, taken from the H5 url list, in the html activity
            // through the router.
            String urlString = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.AGREEMENT_LIVE);
            Postcard routerPostcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            routerPostcard.withString("url", urlString);
            routerPostcard.navigation(getActivity());
        }
    }

    @Override
    public void onLiveStarted(boolean agreeOnStart, LiveRoomInfo liveRoomInfo) {
        //隐藏其他信息，展示倒计时
        this.agreeOnStart = agreeOnStart;
        // Both values must be stored before the count-down ends, because VideoCountDownListener
        // reads them from the fields.
        this.liveRoomInfo = liveRoomInfo;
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
        // Reports the successful start to analytics after the count-down has begun.
        PageEvent.createViewEvent()
                 .setPageName("LiveStartPage")
                 .setElementName("LiveGoSuccess")
                 .send();
    }

    @Override
    public void onLiveStartFailed() {
        //无需处理
    }

    /**
     * Used by both the close button and the back key. The preview is stopped first. The activity
     * then leaves the helper stack and is finished only if it is not already finishing.
     */
    final void closeLive() {
        stopPreview();
        ActivityHelper.removeFromStack(getActivity());
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * 显示美颜参数布局
     */
    private void showBeautyPanel() {
        // No panel is shown without a LiveStartActivity, or when it reports a last live type other
        // than 0.
        if (startActivity == null || startActivity.getLastLiveType() != 0) {
            return;
        }
        // A new panel is built on each tap. Only the latest one is kept in beautyPanel for
        // hiddenPanel to dismiss.
        beautyPanel = new BeautyParamsPanel(getActivity());
        beautyPanel.showAtBottom();
        beautyPanel.applyPanelBackground(false);
        beautyPanel.setListener(new VideoBeautyPanelListener(this));
    }

    /**
     * 切换前/后置摄像头
     */
    private void switchCamera() {
        // (0+1)%2 = 1 and (1+1)%2 = 0, so the value alternates in step with each switchCamera
        // call.
        cameraFacing = (cameraFacing + 1) % 2;
        livePreview.switchCamera();
    }

    /**
     * Called at setup with the stored preference and again from the panel switch. It updates both
     * the preview's face beauty and the button icon, so the two stay in step.
     */
    final void setBeautyEnabled(boolean enable) {
        if (enable) {
            livePreview.setFaceBeauty(true);
            beautyButton.setImageResource(R.drawable.icon_live_btn_beauty);
        } else {
            livePreview.setFaceBeauty(false);
            beautyButton.setImageResource(R.drawable.icon_beauty_disable);
        }
    }

    public void stopPreview(){
        if(livePreview!=null){
            livePreview.stopPreview();
        }
    }

    public void keepPreviewOnDestroy() {
        // Called when the count-down finishes, so onDestroy then skips destroyCamera.
        releaseOnDestroy = false;
    }

    @Subscribe
    public void hiddenPanel(HidePanelEvent hidePanelEvent) {
        // Only a panel that is still showing is dismissed; a null or already closed panel is left
        // alone.
        if (beautyPanel != null && beautyPanel.isShowing()) {
            beautyPanel.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview restarts on every resume and is stopped again in onPause.
        livePreview.startPreview();
        PageEvent.createViewEvent()
                 .setPageName("LiveStartPage")
                 .setElementName("PageView")
                 .send();
        if (getView() != null) {
            // The root view must be focusable and focused to receive key events, which is how
            // VideoKeyListener catches the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new VideoKeyListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        livePreview.stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count-down is stopped before the camera is released.
        countDownText.stop();
        // After the count-down has finished this flag is false, and the camera is not destroyed
        // here.
        if (releaseOnDestroy) {
            if (livePreview != null) {
                livePreview.destroyCamera();
            }
        }
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        // The fragment itself serves as the lifecycle provider.
        return this;
    }
}
