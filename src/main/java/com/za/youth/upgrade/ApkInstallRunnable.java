/*
 * Installs a previously downloaded APK for the listener's version. It looks up the local file of
 * the download task built from the version's download URL and hands that file to the installer
 * with the presenter's context.
 */
package com.za.youth.upgrade;

import android.text.TextUtils;

import com.za.youth.util2.DownloadTaskFactory;
import com.za.youth.upgrade.download.UpgradeFileUtils;

/**
 * description ：apk安装Runnable
 */

class ApkInstallRunnable implements Runnable {
    final InstallNowListener listener;

    ApkInstallRunnable(InstallNowListener installNowListener) {
        this.listener = installNowListener;
    }

    @Override
    public void run() {
        // 安装应用
        String existingFilePath = UpgradeFileUtils.getExistingFilePath(DownloadTaskFactory
                .buildDownloadTask(listener.versionInfo.downloadURL, 4));
        // If no file is found, nothing is installed.
        if (!TextUtils.isEmpty(existingFilePath)) {
            UpgradeFileUtils.installApk(listener.upgradeManager.getContext(), existingFilePath);
        }
    }
}
