/*
 * Drives the in-app APK upgrade flow for whichever activity is on top of the activity stack. The
 * checker calls showUpgradeInfo, which either offers to install an already downloaded APK, shows
 * an upgrade dialog, or starts a silent download. startUpgrade checks the busy flag and storage
 * permission before startDownload hands the request to the downloader. Download outcomes come back
 * as event-bus events to onApkDownloadEvent, which clears the downloading flag, offers a retry
 * dialog on failure, installs the finished file and, while progressEnabled is set, updates a
 * single progress notification. registerEvents must run before a download for those events to
 * arrive, and release unregisters.
 */
package com.za.youth.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.ApkDownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ForceUpdateEvent;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.framework.rx.ResultCallback;
import com.za.youth.upgrade.contract.UpgradeView;
import com.za.youth.upgrade.entity.UpgradeInfo;
import com.za.youth.upgrade.manager.ApkDownloader;
import com.za.youth.upgrade.manager.UpgradeChecker;
import com.za.youth.upgrade.download.UpgradeFileUtils;
import com.za.youth.upgrade.receiver.DownloadNotificationClickReceiver;
import com.za.youth.util2.DownloadTaskFactory;
import com.za.youth.util2.UpgradeDialogHelper;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.ActivityStack;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.view.BasePresenter;
import com.talreren.base.view.BaseView;
import com.talreren.network.progress.ApiRequest;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import org.greenrobot.eventbus.Subscribe;

public class UpgradePresenter extends BasePresenter implements UpgradeView {
    private ApkDownloader downloader;
    /**
     * Gates progress notifications; registerEvents resets it to false and showProgressNotification
     * clears it again once progress reaches 100.
     */
    boolean progressEnabled;
    /**
     * Created lazily by the first showProgressNotification call together with the shared builder
     * below; the icon is decoded once and then reused.
     */
    NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Bitmap icon;
    private UpgradeChecker checker;

    /**
     * True from the moment startDownload enqueues a visible download until a completed (2) or
     * failed (3) event arrives; silent downloads never set it.
     */
    private boolean downloading = false;

    public UpgradePresenter(BaseView baseView) {
        super(baseView);
        checker = new UpgradeChecker(this);
    }

    /**
     * Subscribes this presenter to download and force-update events, registering at most once, and
     * when intercepted runs the upgrade check straight away.
     */
    public void registerEvents(boolean intercepted) {
        progressEnabled = false;
        EventBusUtil.registerIfAbsent(this);

        if (intercepted) {
            checkUpgrade(false);
        }
    }

    public void checkUpgrade(boolean forceUpdate) {
        checker.check(forceUpdate);
    }

    /**
     * Installs directly when a finished APK for this URL already exists; otherwise it reuses or
     * creates the downloader and starts a visible download.
     */
    final void startDownload(String apkUrl) {
        ApiRequest request = DownloadTaskFactory.buildDownloadTask(apkUrl, 4);
        String fileSavePath = UpgradeFileUtils.getExistingFilePath(request);
        boolean isDownloadedUpdate = UpgradeFileUtils.isDownloadedUpdate(request);
        if (fileSavePath != null && isDownloadedUpdate) { //安装已经下载过的
            UpgradeFileUtils.installApk(getContext(), fileSavePath);
        } else {
            if (downloader == null) {
                downloader = new ApkDownloader();
            }
            ToastUtils.show(getContext(), R.string.download_apk_begin_tips);

            // Arguments in order: no begin event, but progress, success and failure events are all
            // posted, and isWifi is true; those events drive onApkDownloadEvent.
            ApkDownloader.DownloadOptions options = new ApkDownloader.DownloadOptions(false, true, true, true, true);
            downloader.download(getContext(), request, options);

            // Set after enqueueing so that startUpgrade refuses a second non-forced request until
            // the download reports success or failure.
            downloading = true;
        }
    }

    public void release() {
        EventBusUtil.unregisterIfPresent(this);
    }

    /**
     * Event types as posted by ApkDownloader and ApkDownloadCallback: 0 begin, 1 progress, 2
     * completed, 3 failed; type 0 passes through without any effect here.
     */
    @Subscribe
    public void onApkDownloadEvent(ApkDownloadEvent event) {
        Bundle extras;
        int type = event.type;
        if (type == 2 || type == 3) {
            downloading = false;
        }

        if (event.type == 3) { //File download failed!
            extras = event.extras;
            if (extras == null) {
                return;
            }
            // Only failures from the callback's error path carry this key; a failure posted
            // because the saved file is missing carries only an error message, so no retry dialog
            // appears for it.
            final String downloadUrl = extras.getString("download_apk_url");
            if (!TextUtils.isEmpty(downloadUrl)) {
                final AppCommonDialog dialog = AppCommonDialog.create(getContext());
                dialog.setContentText(App.getAppContext().getString(R.string.fail_and_redown));
                dialog.setCancelText(App.getAppContext().getString(R.string.cancel));
                dialog.setSureText(App.getAppContext().getString(R.string.redown));
                dialog.setListener(new RedownloadClickListener(this, downloadUrl));
                dialog.show();
            }
            return;
        }

        if (event.type == 2) { //File download completed!
            extras = event.extras;
            if (extras == null) {
                return;
            }
            String filePath = extras.getString("file_path");
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // Installs first, then passes the same path to the final notification so its click
            // intent carries it.
            UpgradeFileUtils.installApk(getContext(), filePath);

            if (progressEnabled) {
                showProgressNotification(100, filePath);
            }

            return;
        }

        // Progress events are dropped unless progressEnabled is set, and a progress event without
        // a bundle is ignored.
        if (progressEnabled && event.type == 1) {
            extras = event.extras;
            if (extras == null) {
                return;
            }
            int progress = extras.getInt("progress");
            showProgressNotification(progress, "");
        }
    }

    /**
     * A force-update event always bypasses the downloading check in startUpgrade.
     */
    @Subscribe
    public void onForceUpdateEvent(ForceUpdateEvent event) {
        final String downloadUrl = event.downloadUrl;
        startUpgrade(downloadUrl, true);
    }

    /**
     * Ignores an empty URL, and refuses a non-forced call with a toast while a download is
     * running. Without storage permission the request goes through the permission flow, whose
     * grant action receives the URL; getContext must then return a FragmentActivity or the cast
     * throws.
     */
    public void startUpgrade(final String downloadUrl, final boolean forceUpdate) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (!forceUpdate && downloading) {
            ToastUtils.showToast(App.getAppContext(), "应用正在下载中，请稍候");
            return;
        }
        if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
            ZAPermission.with((FragmentActivity) getContext())
                    .permission(PermissionGroup.STORAGE)
                    .onDenied(new StoragePermissionDenyAction(this))
                    .onGranted(new StoragePermissionGrantAction(this, downloadUrl))
                    .start();
        } else {
            startDownload(downloadUrl);
        }
    }

    @Override
    public void showUpgradeInfo(UpgradeInfo info, boolean isIntercepted, boolean forceUpdate) {
        if (info == null) {
            return;
        }
        if (isLatestInstalled(info)) {
            UpgradeDialog dialog;
            dialog = UpgradeDialog.newInstance(getContext());
            dialog.setDocumentText(info.document);
            dialog.showDialog();
            // The document text set before showing is replaced afterwards with a fixed install
            // prompt.
            dialog.setDocumentText("已为你免流量更新到最新版本，前去安装");
            dialog.setUpdateNowText("");
            dialog.setUpdateNowListener(new InstallNowListener(this, dialog, info));
            return;
        }
        if (UpgradeDialogHelper.shouldShowUpgradeDialog(getContext()) || forceUpdate) { //弹窗提示升级
            UpgradeDialog dialog = UpgradeDialog.newInstance(getContext());
            dialog.setDocumentText(info.document);
            dialog.showDialog();
            // An empty document falls back to a fixed default message.
            if (TextUtils.isEmpty(info.document)) {
                dialog.setDocumentText("检测到有最新版本");
            } else {
                dialog.setDocumentText(info.document);
            }
            dialog.setUpdateNowListener(new DownloadLaterListener(this, dialog, info));
            dialog.setDismissListener(new StorageDismissListener(this, info));
            // Marks the dialog as shown for UpgradeDialogHelper, whose shouldShowUpgradeDialog
            // gates the next non-forced prompt.
            UpgradeDialogHelper.markUpgradeDialogShown(getContext());

        } else if (ClientInfo.getInstance().getNetworkType() == 3
                && ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) { //静默下载升级
            startSilentDownload(info.downloadURL);
        }
    }

    /**
     * Compares the cached APK's versionName with latestVersion after stripping the dots: for
     * example, 1.3.0 becomes 130 and 1.2.9 becomes 129, so 130 >= 129 returns true. No cached
     * file, a lower version, or any exception while reading or parsing falls through to
     * requestUpgradeInfo and returns false.
     */
    private boolean isLatestInstalled(UpgradeInfo info) {
        ApiRequest apiRequest = DownloadTaskFactory.buildDownloadTask(info.downloadURL, 4);
        String apkPath = UpgradeFileUtils.getExistingFilePath(apiRequest);
        if (!TextUtils.isEmpty(apkPath)) {
            try {
                PackageInfo packageInfo = view.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
                if (Integer.parseInt(packageInfo.versionName.replace(".", "")) >= Integer.parseInt(info.latestVersion.replace(".", ""))) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestUpgradeInfo();
        return false;
    }

    /**
     * Fires the install-check task on the view's lifecycle provider with no result callback, so
     * its outcome is not read here.
     */
    private void requestUpgradeInfo() {
        RequestFactories.newFactoryFor(view.getLifecycleProvider())
                .build(new CheckInstallTask(this))
                .subscribe((ResultCallback) null);
    }

    /**
     * Works like startDownload but quietly: it returns when the finished APK already exists and
     * posts no events at all, so the downloading flag, install step and notifications are
     * untouched. A later isLatestInstalled check finds the file.
     */
    void startSilentDownload(String downloadUrl) {
        ApiRequest request = DownloadTaskFactory.buildDownloadTask(downloadUrl, 4);
        String fileSavePath = UpgradeFileUtils.getExistingFilePath(request);
        boolean isDownloadedUpdate = UpgradeFileUtils.isDownloadedUpdate(request);
        if (fileSavePath != null && isDownloadedUpdate) {
            return;
        }

        if (downloader == null) {
            downloader = new ApkDownloader();
        }

        ApkDownloader.DownloadOptions options = new ApkDownloader.DownloadOptions(false,
                false, false, false, true);
        downloader.download(getContext(), request, options);
    }

    /**
     * Builds or updates the one download notification, id 100. The text is blank at 0 or less and
     * at 100 or more; otherwise, for example, 37 gives "37 %". Reaching 100 clears
     * progressEnabled, so later progress events stop updating it.
     */
    void showProgressNotification(int progress, String filePath) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Android O and later need a channel before posting; the builder below uses the same
            // channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        "SF_PUSH_CHANEL_ID_DOWNLOAD",
                        "",
                        NotificationManager.IMPORTANCE_LOW
                );
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Without a manager nothing is cached, so the next call tries again.
            if (notificationManager == null) {
                return;
            }

            notificationBuilder = new NotificationCompat.Builder(getContext(), "SF_PUSH_CHANEL_ID_DOWNLOAD");
        }

        if (icon == null) {
            icon = BitmapFactory.decodeResource(
                    getContext().getResources(),
                    R.mipmap.ic_launcher
            );
        }

        if (notificationManager == null) {
            return;
        }

        String notificationText = "";
        if (progress <= 0) {
            notificationText = "";
        } else if (progress >= 100) {
            progressEnabled = false;
            notificationText = "";
        } else {
            notificationText = "" + progress + " %";
        }
        NotificationCompat.Builder builder = notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setTicker(getContext().getString(R.string.notification_ticker))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setChannelId("SF_PUSH_CHANEL_ID_DOWNLOAD")
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText(notificationText);
        Context context = getContext();
        // The id 100 serves as both the PendingIntent request code and an extra in the click
        // intent. FLAG_UPDATE_CURRENT makes the existing PendingIntent take the newest extras, so
        // the file path from the latest call wins.
        Intent clickIntent = buildClickIntent(getContext(), filePath, 100);
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getBroadcast(
                context,
                100,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT, contentIntent);
        // Progress is drawn as determinate, against a maximum of 100.
        builder.setContentIntent(contentIntent)
                .setProgress(100, progress, false);
        NotificationManager manager = notificationManager;
        Notification notification = notificationBuilder.build();
        manager.notify(100, notification);
        VdsAgent.onNotify(manager, 100, notification);
    }

    /**
     * Targets DownloadNotificationClickReceiver with the install path and notification id as
     * extras; the path is empty for mid-download updates.
     */
    private Intent buildClickIntent(Context context, String filePath, int notificationId) {
        Intent intent = new Intent(context, DownloadNotificationClickReceiver.class);
        intent.setAction("com.za.youth.action.download.click");
        intent.putExtra("download_install_path", filePath);
        intent.putExtra("download_notification_id", notificationId);
        return intent;
    }

    /**
     * Resolves to the activity currently on top of ActivityStack, so dialogs, toasts and
     * permission requests follow whichever screen is in front.
     */
    @Override
    public Context getContext() {
        return ActivityStack.getInstance().getTop();
    }
}
