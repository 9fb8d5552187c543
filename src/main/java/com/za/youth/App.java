/*
 * Application subclass that starts the app's SDKs in two phases. attachBaseContext sets the static
 * instance first. It then queues crash reporting and Umeng push on BackgroundExecutor, installs
 * MultiDex, and sets up networking and the title-bar and layout defaults. onAppCreate initializes
 * logging, IM, routing, image loading and lifecycle callbacks on the calling thread, then runs
 * push, third-party and FaceUnity setup in the background through AppStartupTask. The small helper
 * classes hold this App and call its package-private methods. They also read and write its
 * backgrounded flag.
 */
package com.za.youth;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.FURenderer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.za.youth.analytics.GrowingTracker;
import com.za.youth.analytics2.StatisticsManager;
import com.za.youth.base.BaseApplication;
import com.za.youth.framework.im.IMBusinessImpl;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.framework.log.upload.LogHelper;
import com.za.youth.framework.network.AppNetworkConfig;
import com.za.youth.framework.push.PushConfig;
import com.za.youth.framework.push.UMengPushManager;
import com.za.youth.util2.BackgroundExecutor;
import com.za.youth.util2.ChannelReader;
import com.za.youth.util2.LibLoader;
import com.talreren.android.im.business.ImFacade;
import com.talreren.base.layout.BaseLayoutConfig;
import com.talreren.base.layout.state.PageState;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.integration.fresco.FrescoInitializer;
import com.talreren.lib.init.LibInitializer;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;
import com.talreren.push.ZAPush;

import java.util.HashMap;

/**
 * App
 */
public class App extends BaseApplication {

    /**
     * Null until attachBaseContext runs; getAppContext dereferences it directly.
     */
    public static App instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Process id of the main process, recorded by initThirdParty; 0 until then.
     */
    private int pid;
    /**
     * Makes the pid recording and scheduler start in initThirdParty happen at most once.
     */
    private boolean pidRecorded;
    private QbSdk.PreInitCallback x5InitCallback = new X5InitCallback(this);

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Shared with AppActivityCallbacks: set on a stop that leaves the app in the background,
     * cleared on the next start.
     */
    boolean backgrounded;

    /**
     * Maps the network type to a compact code: type 3 gives 1, -1 gives 0, and any other value
     * gives 2. For example, a type of 1 falls through to the second branch and yields 2. The type
     * is queried up to twice.
     */
    final int getNetworkState() {
        int netWorkState = 0;
        if (NetworkUtils.getNetworkType(getAppContext()) == 3) {
            netWorkState = 1;
        } else if (NetworkUtils.getNetworkType(getAppContext()) != -1) {
            netWorkState = 2;
        }
        return netWorkState;
    }

    final void initUmengPush() {
        UMConfigure.init(this, "", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "");

        UMengPushManager.getInstance().init(this);
    }

    /**
     * The TBS settings map is applied before initX5Environment so the environment starts with the
     * speedy class loader enabled; x5InitCallback receives the result.
     */
    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(this, x5InitCallback);
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));
    }

    private void initTitleBarConfig() {
        PageState pageState = new PageState();
        pageState.total = R.drawable.app_back_icon;
        pageState.count = Color.BLACK;
        pageState.offset = R.drawable.sf_title_bar_bg;
        pageState.limit = R.drawable.shadow_title_bar;
        pageState.loaded = false;
        BaseLayoutConfig.getInstance().setPageState(pageState);
        //状态栏初始化
        BaseLayoutConfig.getInstance().setLoadingListener(new StatusBarInitializer(this));
        BaseLayoutConfig.getInstance().setLayoutFactory(new AppLayoutProvider(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Assigned before anything else because NetworkManager.init below and getAppContext both
        // use instance.
        instance = this;
        super.attachBaseContext(base);
        StoragePaths.setAppName("");
        // Crash reporting and Umeng push run concurrently with the rest of this method and may
        // finish after onAppCreate has begun.
        BackgroundExecutor.execute(new AppAttachInitTask(this, base));
        MultiDex.install(this);
        NetworkManager.init(instance, new AppNetworkConfig());
        initTitleBarConfig();
    }

    @Override
    public void onAppCreate() {
        super.onAppCreate();
        LogHelper.init(this);
        Logger.setEnabled(false);
        ImFacade.init(instance, new IMBusinessImpl(), new AppImStatsListener(this));
        ImFacade.addChatListener(new AppImNoticeListener(this));
        ARouter.init(instance);
        // 初始化图片加载库
        ImageLoader.init(instance, new FrescoInitializer());
        registerLifecycleCallbacks();
        BackgroundExecutor.execute(new AppStartupTask(this));
        LibInitializer.initialize(this, new AppLibInitializer(this));
        GrowingTracker.initGrowingIO();
    }

    public int getPid() {
        return pid;
    }

    public void initPush() {
        ZAPush.config(new PushConfig());
        ZAPush.getPush().init(instance);
    }

    /**
     * Native libraries are loaded through LibLoader only when isDebugMode is false, and here that
     * is always the case. The FaceUnity renderer is then set up. The tools service is started only
     * in the main process.
     */
    public void initFaceUnity() {
        if (!isDebugMode()) {
            LibLoader.getInstance().load(getApplicationContext());
        }

        //faceunity初始化
        FURenderer.initFURenderer(instance);

        if (isMainProcess()) {
            ToolLibManager.startToolsService(this);
        }
    }

    /**
     * The pid and the statistics scheduler start are recorded only on the first call in the main
     * process. JPush, X5 and client info setup run on every call in every process.
     */
    public void initThirdParty() {
        if (!pidRecorded && isMainProcess()) {
            pidRecorded = true;
            pid = android.os.Process.myPid();
            StatisticsManager.getInstance().startScheduler();
        }
        // 极光推送的 debug 模式
        JPushInterface.setDebugMode(true);
        JPushInterface.init(instance);
        initX5();
        // 获取请求的 设备信息
        ClientInfo.getInstance().buildRequestInfo(null);
    }

    /**
     * The Bugly strategy carries the channel, app version and package name, all read from the base
     * context's application context.
     */
    final void initCrashReport(Context base) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(base.getApplicationContext());
        strategy.setAppChannel(ChannelReader.getChannelInfo(base.getApplicationContext()));
        strategy.setAppVersion(ClientInfo.getInstance().getAppVersion());
        strategy.setAppPackageName(base.getPackageName());
        // Bugly reports to its own server unless given another; the other hosts' setting names one
        String otherHosts = AppNetworkConfig.otherHostsUrl();
        if (otherHosts != null) {
            CrashReport.setServerUrl(otherHosts + "rqd/async");
        }
        //Bugly初始化
        CrashReport.initCrashReport(base.getApplicationContext(), "", false, strategy);
    }

    /**
     * Always false, so initFaceUnity always loads the native libraries.
     */
    public boolean isDebugMode() {
        return false;
    }
}
