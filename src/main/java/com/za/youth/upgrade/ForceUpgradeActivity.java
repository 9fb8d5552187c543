/*
 * Blocking screen for a mandatory update that offers no way back except exiting the app. init
 * reads the download URL, target version and change notes from the intent, creates an
 * UpgradePresenter, registers for events and checks whether a local APK is already recent enough.
 * The upgrade button either installs that APK or posts a ForceUpdateEvent to start downloading.
 * ApkDownloadEvent updates then show progress, success or a retry dialog. The downloading and
 * downloadFinished flags carry this state between the two buttons and the event handler.
 */
package com.za.youth.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.ApkDownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ForceUpdateEvent;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.util2.DownloadTaskFactory;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.BoldTextView;
import com.za.youth.upgrade.download.UpgradeFileUtils;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.StringUtils2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：强制更新Activity
 */

public class ForceUpgradeActivity extends BaseActivity implements View.OnClickListener {

    private TextView turnOutAppTv;
    private TextView btnUpgrade;
    private BoldTextView updateTitle;
    private TextView updateContentView;
    /**
     * Set once a download is requested; from then on the exit button asks for confirmation first.
     */
    private boolean downloading = false;
    /**
     * True when a current APK is on disk, either found by checkLocalApk or reported by a success
     * event; the upgrade button then installs instead of downloading.
     */
    private boolean downloadFinished = false;
    private String downloadUrl;
    /**
     * Package-private so that DownloadRetryListener can restart the download through it.
     */
    UpgradePresenter upgradeManager;
    private String lastVersion;
    private String updateContent;

    /**
     * Runs ForceUpgradeCheckTask to delete stale APKs; the null callback means its result is
     * ignored.
     */
    private void startCheckTask() {
        RequestFactories.newFactoryFor(this)
                .build(new ForceUpgradeCheckTask(this))
                .subscribe((ResultCallback) null);
    }

    /**
     * Decides whether a matching APK is already downloaded. It strips the dots from both version
     * strings and compares them as integers; for example, a local 1.2.0 becomes 120 and a server
     * 1.1.9 becomes 119, so the APK counts as finished.
     */
    private void checkLocalApk() {
        String apkFilePath = UpgradeFileUtils.getExistingFilePath(DownloadTaskFactory.buildDownloadTask(downloadUrl, 4));
        if (!TextUtils.isEmpty(apkFilePath)) {
            try {
                PackageManager pm = getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, 0);
                int currentVersion = Integer.parseInt(info.versionName.replace(".", ""));
                int serverVersion = Integer.parseInt(lastVersion.replace(".", ""));
                // A current APK returns early, so the stale-file cleanup below does not run.
                if (currentVersion >= serverVersion) {
                    downloadFinished = true;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //清理旧安装包
        startCheckTask();
    }


    @Override
    public void bindListener() {
        btnUpgrade.setOnClickListener(this);
        turnOutAppTv.setOnClickListener(this);
    }


    /**
     * Delivered on the main thread, so the handler may update the button and show dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkDownloadEvent(ApkDownloadEvent event) {
        // Type 3 is a failed download. Without extras or a download_apk_url nothing is shown;
        // otherwise a retry dialog restarts the upgrade for that URL.
        if (event.type == 3) {
            //下载失败
            Bundle bundle = event.extras;
            if (null != bundle) {
                String downloadUrl = bundle.getString("download_apk_url");
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
                appCommonDialog.setContentText(getString(R.string.fail_and_redown));
                appCommonDialog.setCancelText(getString(R.string.cancel));
                appCommonDialog.setSureText(getString(R.string.redown));
                appCommonDialog.setListener(new DownloadRetryListener(this, downloadUrl));
                appCommonDialog.show();
            }
            return;
        }

        // Type 1 reports progress: the button stays disabled and shows the percentage, so a
        // progress of 42 reads 已下载 42 %.
        if (event.type == 1) {
            Bundle bundle = event.extras;
            if (null != bundle) {
                int progress = bundle.getInt("progress");
                btnUpgrade.setEnabled(false);
                btnUpgrade.setText("已下载 " + progress + " %");
            }
            return;
        }

        // Type 2 is success: the button is re-enabled and downloadFinished is set, so the next tap
        // installs.
        if (event.type == 2) {
            btnUpgrade.setEnabled(true);
            btnUpgrade.setText("下载成功，去安装");
            downloadFinished = true;
        }
    }

    @Override
    public void findViews() {
        btnUpgrade = find(R.id.btn_upgrade);
        turnOutAppTv = find(R.id.turn_out_app_tv);
        updateContentView = find(R.id.iv_update_content);
        updateTitle = find(R.id.tv_update_title);
    }

    @Override
    public void init() {
        if (null != getIntent()) {
            downloadUrl = getIntent().getStringExtra("download_url");
            lastVersion = getIntent().getStringExtra("last_version");
            updateContent = getIntent().getStringExtra("update_content");
        }
        // The presenter and the event registration must exist before initViewData and onClick use
        // them. checkLocalApk runs last because it needs downloadUrl and lastVersion.
        upgradeManager = new UpgradePresenter(this);
        EventBusUtil.registerIfAbsent(this);
        checkLocalApk();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();

    }

    @Override
    public void initViewData() {
        upgradeManager.registerEvents(true);
        if (downloadFinished) {
            btnUpgrade.setText("下载成功，去安装");
        }

        // The change notes and their title are shown only when the intent supplied non-empty text;
        // each visibility change is also reported to VdsAgent.
        if (!StringUtils2.isEmpty(updateContent)) {
            updateTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(updateTitle, View.VISIBLE);
            updateContentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(updateContentView, View.VISIBLE);
            updateContentView.setText(updateContent);
        } else {
            updateTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(updateTitle, View.GONE);
            updateContentView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(updateContentView, View.GONE);
        }
    }


    /**
     * Left empty so that the back key cannot leave the forced update screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_force_update;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_upgrade:
                // Installs the existing APK when the download is finished; if the file is no
                // longer there, the tap does nothing.
                if (downloadFinished) {
                    String apkFilePath = UpgradeFileUtils.getExistingFilePath(DownloadTaskFactory.buildDownloadTask(downloadUrl, 4));
                    if (!TextUtils.isEmpty(apkFilePath)) {
                        UpgradeFileUtils.installApk(getContext(), apkFilePath);
                    }

                } else {
                    // Otherwise requests the download through an event and disables the button;
                    // only a type 2 event enables it again.
                    EventBusUtil.post(new ForceUpdateEvent(downloadUrl));
                    btnUpgrade.setEnabled(false);
                    btnUpgrade.setText(getString(R.string.downing));
                    downloading = true;
                }
                break;
            case R.id.turn_out_app_tv:
                // While downloading, exiting needs confirmation through ExitAppListener; otherwise
                // every activity is finished and the process ends at once.
                if (downloading) {
                    AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
                    appCommonDialog.setContentText(getString(R.string.downing_sure_out));
                    appCommonDialog.setCancelText(getString(R.string.go_on_downing));
                    appCommonDialog.setSureText(getString(R.string.go_out));
                    appCommonDialog.setListener(new ExitAppListener(this));
                    appCommonDialog.show();
                } else {
                    ActivityStack.getInstance().finishAll();
                    System.exit(0);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and removes the EventBus registration made in init.
        upgradeManager.release();
        EventBusUtil.unregisterIfPresent(this);
    }
}
