/*
 * Preloads the X5 web engine and related HTML setup in a background service. All work happens in
 * onCreate, which starts X5 environment initialization with a callback that logs the load result,
 * loads the app config and creates the HtmlPreloadManager singleton. onStartCommand returns
 * START_STICKY without calling the IntentService implementation, so intents are never queued and
 * onHandleIntent never runs.
 */
package com.za.youth.ui.html;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;
import com.za.youth.framework.config.AppConfigManager;
import com.talreren.log.Logger;

public class X5CoreNativePreLoadService extends IntentService {

    private static final String logTag = X5CoreNativePreLoadService.class.getSimpleName();

    public X5CoreNativePreLoadService() {
        // Use the class's simple name as the name of the worker thread
        super(logTag);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initX5Core();
        AppConfigManager.getInstance().loadConfig(null);
        HtmlPreloadManager.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    private void initX5Core() {
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }


    /**
     * Field initializers run when the service is constructed, so this callback is set before
     * onCreate passes it to QbSdk.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
        }

        /**
         * result true 表示x5内核加载成功
         * result false 表示x5内核加载失败，可监控分析出现什么情况
         * @param result
         */
        @Override
        public void onViewInitFinished(boolean result) {
            //x5內核初始化完成的回调，为true表示x5內核加载成功
            Logger.info("" + result);
        }
    };
}
