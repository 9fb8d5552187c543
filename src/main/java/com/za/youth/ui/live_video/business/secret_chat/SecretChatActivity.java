/*
 * Runs a voice-chat matching screen. secretChatView2 holds the match state (1 start, 2 matching, 3
 * in call) that the back key, the close click and the exit logic read, and newAudioMatch picks
 * whether secretChatView2 or the ZARTC secretChatView carries the voice channel. startSession
 * configures both controllers once, either from initViewData when an app id is already stored or
 * from onMatchInfo after storing one, and it creates the liveConfig that 1001 match messages later
 * fill with channel data. handleImMessage dispatches IM message types 1001 to 1004, and acts on
 * the later types only when they belong to the current match. Headset and Bluetooth receivers
 * share the static headsetPlugged and bluetoothConnected flags and reroute audio through
 * AudioManager via setBluetoothStatus.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.animation.GiftInfoConverter;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.za.youth.ui.live_video.business.secret_chat.repository.SecretChatExitRepository;
import com.za.youth.ui.live_video.business.secret_chat.listener.ChatStatusListener;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.SecretVoiceView;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftMsg;
import com.za.youth.ui.live_video.message.GiftMessage;
import com.za.youth.ui.live_video.message.LiveMessage;
import com.za.youth.ui.live_video.message.O2oAudioMatchMessage;
import com.za.youth.ui.live_video.message.O2oProactiveMessage;
import com.za.youth.ui.live_video.util.JsonUtils;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;

/**
 * @describe 聊天页
 */
public class SecretChatActivity extends BaseActivity implements ChatStatusListener, SecretChatView2.SecretChatListener {

    /**
     * Owns the match state read by exitChat, the close click and handleImMessage. Per the notes in
     * onStateChanged, 1 starts matching, 2 is matching and 3 is in a call.
     */
    SecretChatView2 secretChatView2;
    /**
     * ZARTC controller. It shares voiceView and exitRepository with secretChatView2 and carries
     * the channel while newAudioMatch is true.
     */
    private SecretChatView secretChatView;
    /**
     * Created in init and handed to both controllers in findViews. exitChat and onDestroy use it
     * to leave matching.
     */
    private SecretChatExitRepository exitRepository;
    private SecretVoiceView voiceView;

    /**
     * Every child of this container gets the shared click listener. animateFuncButtons slides the
     * container in and out.
     */
    FrameLayout funcButtons;
    private View closeView;
    private ImageView recordsButton;
    /**
     * Plays only while the first-run flag is still true. GuideAnimListener receives its animator
     * events.
     */
    LottieAnimationView guideAnimView;
    LottieAnimationView guideFontAnimView;
    public TestPanelView testPanelView;

    /**
     * Set once by startSession, so a second call, such as from onMatchInfo after initViewData,
     * does nothing. releaseSession acts only while it is true.
     */
    private boolean sessionStarted = false;
    HeadsetPlugReceiver headsetReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    /**
     * Set in init. The headset and Bluetooth receivers and setBluetoothStatus read it.
     */
    AudioManager audioManager;
    Handler handler;
    private String pageName = "LiveHomePage";
    /**
     * These flags are static, so their values persist across instances of the activity. The
     * headset and Bluetooth receivers each write one flag and read the other to choose between
     * speaker, wired and SCO output.
     */
    public static boolean headsetPlugged = false;
    public static boolean bluetoothConnected = false;
    /**
     * True selects the ZARTC path (secretChatView). Every parsed 1001 match message overwrites
     * it. onDestroy, releaseSession, onReset and the audio options pick an engine from it.
     */
    public boolean newAudioMatch = true;

    /**
     * Added to ImFacade in bindListener and removed in onDestroy after super.onDestroy.
     */
    private DataListener imListener = new ImMessageHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_chat;
    }


    @Override
    public void findViews() {
        // One voice view is shared by both controllers created below.
        voiceView = (SecretVoiceView) find(R.id.container);
        //底部按钮
        funcButtons = (FrameLayout) find(R.id.layout_secret_chat_func_buttons);
        // Both controllers receive exitRepository as it is held at this moment. init, which
        // creates it, has to have run first for them to get a non-null repository.
        secretChatView2 = new SecretChatView2(this);
        secretChatView2.attachView(voiceView, exitRepository);
        secretChatView = new SecretChatView(this);
        secretChatView.bindVoiceView(voiceView, exitRepository);
        closeView = find(R.id.iv_secret_chat_close);
        recordsButton = (ImageView) find(R.id.iv_secret_chat_call_records);
        guideAnimView = (LottieAnimationView) find(R.id.guide_anim_view);
        guideFontAnimView = (LottieAnimationView) find(R.id.guide_font_anim_view);
        testPanelView = (TestPanelView) find(R.id.test_pannel_view);
    }

    @Override
    public void bindListener() {
        // One throttled listener serves the close view and all function buttons. onClick
        // dispatches on the view id, and ids other than records and close reach the empty default.
        ChatClickListener chatListener = new ChatClickListener();
        closeView.setOnClickListener(chatListener); //关闭

        //功能按钮点击
        for (int i = 0, count = funcButtons.getChildCount(); i < count; i++) {
            funcButtons.getChildAt(i).setOnClickListener(chatListener);
        }
        // The activity registers as listener on both controllers, and its overrides below receive
        // their callbacks.
        secretChatView2.setViewListener(this);
        secretChatView.setCallback(this);

        //接收消息监听
        ImFacade.addChatListener(imListener);

        guideAnimView.addAnimatorListener(new GuideAnimListener(this));
    }

    @Override
    public void init() {
        // The receivers registered here are unregistered only in onDestroy.
        exitRepository = new SecretChatExitRepository(this);
        registerHeadsetReceiver();
        registerBluetoothReceiver();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initViewData() {
        // With no stored app id, the session waits for onMatchInfo, which stores one and calls
        // startSession.
        if (!TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            startSession();
        }
        // The screen opens in state 1, so back and close finish the activity until matching
        // starts.
        secretChatView2.setState(1);

        //执行一次的新手引导
        if (SpUtils.getBoolean(SecretChatActivity.this, "live_secret_chat_show_guide_anim", true)) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int deviceWidth = displayMetrics.widthPixels;
                int deviceHeight = displayMetrics.heightPixels;


                // The scale takes the larger of the two ratios to a 375 x 670 dp reference. If
                // those come to 1125 x 2010 px on a 1080 x 2340 px screen, widthRatio is 0.96,
                // heightRatio is 1.164, and the scale is 1.164.
                float widthRatio = deviceWidth * 1.0f / DimensionUtils.dpToPx(getContext(), 375f);
                float heightRatio = deviceHeight * 1.0f / DimensionUtils.dpToPx(getContext(), 670f);
                float scale = widthRatio > heightRatio ? widthRatio : heightRatio;
                guideAnimView.setScale(scale);
            }
            SpUtils.putBoolean(App.getAppContext(),
                    "live_secret_chat_show_guide_anim", false);
            guideAnimView.playAnimation();
            // Removes the click listener from the guide animation view.
            guideAnimView.setOnClickListener(null);
            guideFontAnimView.playAnimation();
            // The handler is created only on the guide path, which is why onDestroy checks it for
            // null before clearing it.
            handler = new Handler(Looper.getMainLooper());
        } else {
            guideAnimView.setVisibility(View.GONE);
            guideFontAnimView.setVisibility(View.GONE);
            requestPermissions();
        }
    }

    @Override
    public void finish() {
        // Every finish uses this slide transition pair.
        super.finish(R.anim.slide_top_in, R.anim.slide_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitChat. In state 2 it cancels matching, and in state 3 it updates
        // the call view instead of closing.
        exitChat();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
    }

    @Override
    protected void onDestroy() {
        // Removes every callback and message still queued on the guide handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 停止匹配
        exitRepository.exitMatchSilently();
        // Bluetooth SCO is stopped and switched off when the screen is destroyed.
        if (audioManager != null) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        // Both controllers are torn down, then only the engine that newAudioMatch selects leaves
        // its channel.
        secretChatView2.onDestroyViews();
        secretChatView2.reset();
        secretChatView.resetViews();
        secretChatView.reset();
        if (!newAudioMatch) {
            secretChatView2.leaveVoiceChannel();
        } else {
            secretChatView.leaveVoiceChannel();
        }
        unregisterHeadsetReceiver();
        unregisterBluetoothReceiver();
        // releaseSession then repeats onDestroyViews and the channel leave, if a session was
        // started.
        super.onDestroy();
        //删除消息监听
        ImFacade.removeChatListener(imListener);
        releaseSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        secretChatView2.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        secretChatView2.onResume();
        // Reports with pageName as the source, which the records click and state changes update.
        reportPageView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks the IM connection each time the activity starts, tagged with this screen's name.
        ImManager.getInstance().checkConnection("SecretChat");
    }

    private void reportPageView() {
        PageEvent.createViewEvent()
                .setPageName("WhisperHomePage")
                .setElementName("PageView")
                .setSource(pageName)
                .send();
    }

    private com.za.youth.ui.live_video.live_views.model.LiveConfig liveConfig;

    /**
     * Created lazily on first use with the current member id. Later calls return the same object,
     * which handleImMessage fills with channel data.
     */
    private com.za.youth.ui.live_video.live_views.model.LiveConfig getLiveConfig() {
        if (liveConfig == null) {
            liveConfig = com.za.youth.ui.live_video.live_views.model.LiveConfig.create();
            liveConfig.stream.memberId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        }
        return liveConfig;
    }

    private class ChatClickListener extends ThrottledClickListener {
        @Instrumented
        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            // This local shadows the field. It only chooses the page name of the leave click
            // event.
            String pageName = "WhisperHomePage";
            switch (id) {
                case R.id.iv_secret_chat_call_records:
                    ZARouter.getInstance().gotoActivity(SecretChatActivity.this.getActivity(), "/live/chatRecordActivity");
                    //通话记录埋点
                    SecretChatActivity.this.pageName = "WhisperRecordPage";
                    PageEvent.createClickEvent()
                            .setPageName("WhisperHomePage")
                            .setElementName("WhisperRecordBtnClick")
                            .send();
                    break;
                case R.id.iv_secret_chat_close:
                    // When test mode is enabled, close only toggles the test panel and breaks out
                    // without exiting.
                    if (TestPanelView.isTestEnabled()) {
                        if (testPanelView.getVisibility() == View.VISIBLE) {
                            testPanelView.setVisibility(View.GONE);
                        } else {
                            testPanelView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    exitChat();
                    //悄悄话退出点击
                    if (secretChatView2.getState() == 2) {
                        pageName = "WhisperMatchPage";
                    }
                    PageEvent.createClickEvent()
                            .setPageName(pageName)
                            .setElementName("LeaveBtnClick").send();
                    break;
                default:
            }
        }
    }

    private void exitChat() {
        // State 2 cancels matching and returns to state 1 without closing. State 3 updates the
        // call view with code 9 and stays open. Any other state, such as 1, finishes the activity.
        switch (secretChatView2.getState()) {
            case 2:
                exitRepository.exitMatch(false);
                secretChatView2.setState(1);
                break;
            case 3:
                secretChatView2.updateStateView(3, 9);
                break;
            default:
                finish();
        }
    }

    /***
     * 开始会话
     * 1.设置声网话音配置
     * 2.设置事件回调
     */
    private void startSession() {
        if (sessionStarted) {
            return;
        }
        sessionStarted = true;
        //声网IM的设置
        secretChatView2.initRtcWorker(0);
        secretChatView2.setConfig(getLiveConfig());
        secretChatView2.setVoiceMuted(false);
        secretChatView2.setEngineEventHandler();
        secretChatView2.setConfig(new AgoraChannelListener(this));

        //对ZARTC的设置
        this.secretChatView.initWorker(0);
        this.secretChatView.setConfig(getLiveConfig());
        this.secretChatView.updateAudioState(false,true);
        this.secretChatView.setEventHandler();
        this.secretChatView.setStatusListener(new ZartcChannelListener(this));
    }

    /**
     * True once secretChatView2 reports a match. The 1002 to 1004 handlers and the onCallInfo
     * toast depend on it.
     */
    final boolean isMatched() {
        return secretChatView2.isMatched();
    }

    /**
     * 释放声网引擎资源
     */
    final void releaseSession() {
        // Nothing is released without a started session. Otherwise only the engine selected by
        // newAudioMatch leaves its channel.
        if (sessionStarted) {
            secretChatView2.onDestroyViews();
            if (!newAudioMatch) {
                secretChatView2.leaveVoiceChannel();
            } else {
                secretChatView.leaveVoiceChannel();
            }
        }
    }

    /**
     * 申请权限
     */
    final void requestPermissions() {
        LiveRoomEntry.requestPermissions(SecretChatActivity.this, new EmptyContextCallback(SecretChatActivity.this), true);
    }

    /**
     * 耳机插拔广播接收
     */
    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Broadcasts without a state extra are ignored. 0 means unplugged, 1 means plugged,
            // and any other value changes nothing.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetPlugged = false;
                    //手机扬声器
                    if (!audioManager.isBluetoothScoOn() && !bluetoothConnected) {
                        //不是蓝牙耳机
                        SecretChatActivity.this.secretChatView.setSpeakerEnabled(true);
                    } else {
                        //是蓝牙耳机
                        setBluetoothStatus(true);
                    }

                } else if (intent.getIntExtra("state", 0) == 1) {
                    headsetPlugged = true;
                    //外接耳机
                    if (audioManager.isBluetoothScoOn() || bluetoothConnected) {
                        setBluetoothStatus(false);
                    }
                    SecretChatActivity.this.secretChatView.updateAudioState(false, true);
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                }
            }
        }
    }

    private void registerHeadsetReceiver() {
        // The receiver object is reused if it exists. unregisterHeadsetReceiver nulls it, which
        // keeps a second unregister from throwing.
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
    }

    private void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * 蓝牙的状态
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        final SecretChatActivity activity = SecretChatActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Bluetooth events are ignored unless the ZARTC path is selected, because the routing
            // below drives only secretChatView.
            if (!newAudioMatch) return;
            // Only the three actions added in registerBluetoothReceiver arrive here.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    //蓝牙连接
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.d("BlueTooth", "蓝牙设备:" + bluetoothDevice.getName() + "已链接");
                    // The flag is set before the SCO switch, and the headset receiver reads it on
                    // its next plug event.
                    bluetoothConnected = true;
                    // DelayedShowTask runs 1500 ms later, after this immediate switch
                    // to SCO.
                    new Handler().postDelayed(new DelayedShowTask(this), 1500);
                    setBluetoothStatus(true);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    //蓝牙断开
                    bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.d("BlueTooth", "蓝牙设备:" + bluetoothDevice.getName() + "已断开");
                    // After a disconnect, SCO is released. secretChatView then uses the speaker
                    // unless a wired headset shows as on or plugged.
                    bluetoothConnected = false;
                    setBluetoothStatus(false);
                    if (!audioManager.isWiredHeadsetOn() && !headsetPlugged) {
                        //手机扬声器
                        SecretChatActivity.this.secretChatView.setSpeakerEnabled(true);
                    } else {
                        //外接耳机
                        SecretChatActivity.this.secretChatView.setSpeakerEnabled(false);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only STATE_OFF is acted on. Other states leave routing unchanged, and the
                    // default 0 when the extra is missing matches no handled state.
                    int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (btState == BluetoothAdapter.STATE_OFF) {
                        Log.d("BlueTooth", "STATE_OFF 手机蓝牙关闭");
                        bluetoothConnected = false;
                        setBluetoothStatus(false);
                        if (!audioManager.isWiredHeadsetOn() && !headsetPlugged) {
                            //手机扬声器
                            SecretChatActivity.this.secretChatView.setSpeakerEnabled(true);
                        } else {
                            //外接耳机
                            SecretChatActivity.this.secretChatView.setSpeakerEnabled(false);
                        }
                    }
                    break;
            }
        }
    }

    private void registerBluetoothReceiver() {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        //蓝牙打开断开相关状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //蓝牙连接相关状态
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothReceiver, filter);
    }

    private void unregisterBluetoothReceiver() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
    }

    /**
     * 根据蓝牙耳机的连接状态切换音频通道
     */
    public void checkBluetoothHeadset() {
        // Queries the headset profile. STATE_CONNECTED turns SCO routing on. A disconnected state,
        // and any other state such as connecting, clears the flag and turns it off.
        if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)) {
            Log.d("BlueTooth", "蓝牙设备:*** 已链接");
            bluetoothConnected = true;
            setBluetoothStatus(true);
        } else if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d("BlueTooth", "蓝牙设备:*** 没有链接");
            bluetoothConnected = false;
            setBluetoothStatus(false);
        } else {
            Log.d("BlueTooth", "蓝牙设备:*** 没有链接 11");
            bluetoothConnected = false;
            setBluetoothStatus(false);
        }
    }

    /**
     * On: communication mode, SCO stopped and restarted, speaker off. Off: SCO stopped, and the
     * speaker comes on only when no wired headset is on or flagged, so a wired headset keeps the
     * audio. The route state is logged before and after the switch.
     */
    final void setBluetoothStatus(boolean on) {
        Log.d("BlueTooth", "setBluetoothStatus :    " + on);
        Log.d("BlueTooth", "getMode :    " + audioManager.getMode());
        Log.d("BlueTooth", "isBluetoothScoOn :    " + audioManager.isBluetoothScoOn());
        Log.d("BlueTooth", "isBluetoothA2dpOn :    " + audioManager.isBluetoothA2dpOn());
        Log.d("BlueTooth", "isBluetoothScoAvailableOffCall :    " + audioManager.isBluetoothScoAvailableOffCall());
        Log.d("BlueTooth", "isWiredHeadsetOn :    " + audioManager.isWiredHeadsetOn());
        if (on) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Stopping before starting restarts SCO even when it is already running.
            audioManager.stopBluetoothSco();
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
        } else {
            //关闭并停止使用BT SCO
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            //没有外接耳机时使用扬声器
            if (!audioManager.isWiredHeadsetOn() && !headsetPlugged) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        Log.d("BlueTooth", "III setBluetoothStatus :    " + on);
        Log.d("BlueTooth", "III getMode :    " + audioManager.getMode());
        Log.d("BlueTooth", "III isBluetoothScoOn :    " + audioManager.isBluetoothScoOn());
        Log.d("BlueTooth", "III isBluetoothA2dpOn :    " + audioManager.isBluetoothA2dpOn());
        Log.d("BlueTooth", "III isBluetoothScoAvailableOffCall :    " + audioManager.isBluetoothScoAvailableOffCall());
        Log.d("BlueTooth", "III isWiredHeadsetOn :    " + audioManager.isWiredHeadsetOn());
    }

    @Override
    public void onEnabledChanged(boolean enabled) {

    }

    @Override
    public void onAudioOption(int audio_option, boolean isOpened) {
        // Option 1 mutes or unmutes the local microphone and option 2 switches the speaker, each
        // on the engine that newAudioMatch selects. Other values are ignored.
        if (audio_option == 1) {
            if (!newAudioMatch) {
                secretChatView2.setLocalAudioMuted(isOpened);
            } else {
                secretChatView.muteLocalAudio(isOpened);
            }
        } else if (audio_option == 2) {
            if (!newAudioMatch) {
                secretChatView2.setSpeakerOn(isOpened);
            } else {
                // With Bluetooth connected, speaker on drops SCO, and speaker off routes audio
                // back to the headset, with ShowLayoutTask running 1500 ms after.
                if (bluetoothConnected) {
                    if (isOpened) {
                        setBluetoothStatus(false);
                    } else {
                        new Handler().postDelayed(new ShowLayoutTask(this), 1500);
                        setBluetoothStatus(true);
                    }
                } else {
                    secretChatView.setSpeakerEnabled(isOpened);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int state, int operation) {
        //埋点
        boolean needReportPageView = false;
        // The state sets the page name that gets reported: 2 is matching and 3 is in a call. State
        // 1 keeps the previous name and reports nothing.
        switch (state) {
            case 1:       //1.发起匹配
                break;
            case 2:    //2.开始匹配
                needReportPageView = true;
                pageName = "WhisperMatchPage";
                break;
            case 3:    //3.正在通话
                needReportPageView = true;
                pageName = "WhisperIngPage";
                break;
        }

        // Operation 1 shows records and close and slides the buttons in. Operation 2 slides them
        // out with close still visible. Operation 3 hides records and close and slides the buttons
        // in. Other values change no views.
        switch (operation) {
            case 1:     //显示视图
                if (needReportPageView) {
                    reportPageView();
                }
                recordsButton.setVisibility(View.VISIBLE);
                animateFuncButtons(true);
                closeView.setVisibility(View.VISIBLE);
                break;
            case 2:        //隐藏视图
                animateFuncButtons(false);
                closeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                recordsButton.setVisibility(View.GONE);
                animateFuncButtons(true);
                closeView.setVisibility(View.GONE);
                break;
        }
    }

    private void animateFuncButtons(boolean start) {
        Animation animation;
        if (start) {
            // Sliding in starts one parent width to the right (x of 1 relative to the parent) and
            // ends at the view's own position. Sliding out reverses this, and both last 250 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_PARENT, 1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }
        animation.setDuration(250);
        animation.setAnimationListener(new HideOnAnimationEndListener(this, start));
        // Any running animation is cleared and the container is made visible first, so a slide-out
        // starts from a shown state.
        funcButtons.clearAnimation();
        funcButtons.setVisibility(View.VISIBLE);
        funcButtons.startAnimation(animation);
    }

    @Override
    public void onMatchInfo(SecretChatInfo securityList) {
        // The app id is stored before startSession, which does nothing if a session has already
        // started.
        LiveConfig.getInstance().setAppId(securityList.agoraAppId);
        startSession();
    }

    /**
     * The ZARTC join of the matched channel: the ZARTC view moves to its match-success mode (3).
     */
    void onMatchSuccess() {
        secretChatView.setCurrentMode(3);
    }

    @Override
    public void onCallInfo(String code, String msg) {
        // Call info messages are shown as a toast only during a match.
        if (isMatched()) {
            ToastUtils.show(getContext(), msg);
        }
    }

    @Override
    public void onReset() {
        // Same engine teardown as in onDestroy, without removing listeners or receivers.
        secretChatView2.onDestroyViews();
        secretChatView.resetViews();
        if (!newAudioMatch) {
            secretChatView2.leaveVoiceChannel();
        } else {
            secretChatView.leaveVoiceChannel();
        }
    }

    final void handleImMessage(final int msgType, final String body) {
        Log.i("rade3", "msg:" + msgType + " content:" + body);
        switch (msgType) {
            case 1001: {
                // newAudioMatch follows every parsed 1001 message, even one that is later dropped.
                // The match is acted on only in state 2 and with an id above the last one. With a
                // last id of 57, id 57 is dropped and id 58 joins.
                O2oAudioMatchMessage message = JsonUtils.parseJson(body, O2oAudioMatchMessage.class);
                testPanelView.addLog(new Object[]{"收到匹配成功的消息:" + body});
                if (message != null) {
                    newAudioMatch = message.newAudioMatch;
                }
                if (message != null && secretChatView2.getState() == 2) {
                    if (secretChatView2.getSceneCourier().getLastMatchId() >= message.o2oaudioMatchId) {
                        testPanelView.addLog(new Object[]{"收到匹配成功的消息:" + message.o2oaudioMatchId + " 被丢弃,上一场id为：" + secretChatView2.getSceneCourier().getLastMatchId()});
                        break;
                    }
                    // The stored match is what isCurrentMatch and the gift check compare later
                    // messages against.
                    secretChatView2.getSceneCourier().setO2oAudioMatch(message);
                    // liveConfig is read directly here; getLiveConfig creates it during
                    // startSession. The channel and the channel key go into the stream.
                    liveConfig.stream.channel = message.channel;
                    liveConfig.stream.channelKey = message.channelKey;


                    //开始匹配倒计时，打开语音通道，进入房间
                    if (!newAudioMatch) {
                        TestPanelView.addMessage("开始 声网 语音私聊");
                        secretChatView2.joinChannel();
                    } else {
                        TestPanelView.addMessage("开始 ZARTC 语音私聊");
                        secretChatView.joinVoiceChannel();
                    }
                    // The state goes to 3 and the call view gets operation 1, moving from matching
                    // to the call.
                    secretChatView2.setState(3);
                    secretChatView2.updateStateView(3, 1);
                    testPanelView.addLog(new Object[]{"匹配消息真正执行:" + message.o2oaudioMatchId});
                }
                break;
            }
            case 1002: {
                LiveMessage message = JsonUtils.parseJson(body, O2oProactiveMessage.class);
                // End messages act only for the current match: the session is released, then the
                // view shows code 21.
                if (message != null && isMatched() && isCurrentMatch(message.o2oaudioMatchId)) {
                    releaseSession();
                    secretChatView2.updateStateView(3, 21);
                }
                testPanelView.addLog(new Object[]{"收到结束聊天消息:" + body});
                break;
            }
            case 1003: {
                LiveMessage message = JsonUtils.parseJson(body, LiveMessage.class);

                //对方公开资料
                if (message != null && isMatched() && isCurrentMatch(message.o2oaudioMatchId)) {
                    // The profile notice applies only to the current match and is shown with code
                    // 15.
                    secretChatView2.updateStateView(3, 15);
                }
                testPanelView.addLog(new Object[]{"对方公开资料消息:" + body});
                break;
            }
            case 1004: {
                // The same body is parsed twice: as LiveGiftMsg for the checks, and as GiftMessage
                // for a plain gift.
                LiveGiftMsg liveGiftMsg = JsonUtils.parseJson(body, LiveGiftMsg.class);
                GiftMessage giftMessage = JsonUtils.parseJson(body, GiftMessage.class);
                if (liveGiftMsg != null && isMatched()) {
                    // Only gifts from the matched user to this member count. Special-effect gifts
                    // from another sender go to the gift queue, and any other gift is stored and
                    // shown with code 24.
                    if (secretChatView2.getSceneCourier().getO2oAudioMatch().fromUserId == liveGiftMsg.senderID && liveGiftMsg.receiverID == UserInfoManager.getInstance().getMemberId()) {
                        if (com.za.youth.ui.live_video.entity.GiftInfo.isSpecialEffect(liveGiftMsg.effect)) {
                            if ((liveGiftMsg.senderID != UserInfoManager.getInstance().getMemberId())) {
                                GiftInfo giftInfo = GiftInfoConverter.convert(liveGiftMsg);
                                giftInfo.setSlot(liveGiftMsg.effect);
                                giftInfo.setRank(liveGiftMsg.effectSecond);
                                //恢复动画播放
                                if (com.za.youth.ui.live_video.entity.GiftInfo.isSpecialEffect(liveGiftMsg.effect)) {
                                    secretChatView2.getGiftQueue().add(liveGiftMsg.giftID, liveGiftMsg.giftName,
                                            liveGiftMsg.effect, liveGiftMsg.iconMiddle, liveGiftMsg.senderName,
                                            liveGiftMsg.receiverName, "", liveGiftMsg.receiverID + "", false, true, false,
                                            true, System.currentTimeMillis(), liveGiftMsg.giftTopAnnouncement,
                                            liveGiftMsg.giftTopAnnouncementButton, "", liveGiftMsg.resourceID);
                                }
                            }
                        } else {
                            //普通礼物
                            secretChatView2.getSceneCourier().setGift(giftMessage);
                            secretChatView2.updateStateView(3, 24);
                        }
                    }
                }
                testPanelView.addLog(new Object[]{"收到礼物消息:" + body});
                break;
            }
        }
    }

    /**
     * Returns false when no match is stored, so 1002 and 1003 messages are ignored until a 1001
     * match has been accepted.
     */
    private boolean isCurrentMatch(int o2oaudioMatchId) {
        return secretChatView2.getSceneCourier().getO2oAudioMatch() != null &&
                secretChatView2.getSceneCourier().getO2oAudioMatch().o2oaudioMatchId == o2oaudioMatchId;
    }
}
