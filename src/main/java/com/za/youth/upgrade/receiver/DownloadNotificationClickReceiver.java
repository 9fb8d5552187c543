/*
 * Handles the click on a finished-download notification. It reads the install path from the intent
 * extras, checks that the path resolves inside the upgrade download directory and that the file
 * exists, then starts installation through UpgradeFileUtils.installApk. Only after that does it
 * cancel the notification whose id came with the intent.
 */
package com.za.youth.upgrade.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.upgrade.download.UpgradeFileUtils;
import com.talreren.base.util.StoragePaths;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 自己升级更新时，点击下载成功后的意图处理
 */

public class DownloadNotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (null == intent) {
            return;
        }
        intent.getAction();

        Uri uri = intent.getData();
        if (uri != null) {
            Logger.info("newsalton", "[DownloadNotificationClickReceiver] onReceive installedPkgName=" + uri.getSchemeSpecificPart());
        }

        boolean pathEmpty = StringUtils2.isEmpty(intent.getStringExtra("download_install_path"));
        if (!pathEmpty) {
            String path = intent.getStringExtra("download_install_path");
            Logger.info("newsalton", "[DownloadNotificationClickReceiver] onReceive installPath =" + path);
            // Both checks must pass; a path outside the directory or a deleted file leaves the
            // notification in place and does nothing.
            if (isInDownloadDirectory(path) && new File(path).exists()) {
                UpgradeFileUtils.installApk(context, path);

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // If the id extra is absent, Integer.MAX_VALUE is cancelled instead.
                int id = intent.getIntExtra("download_notification_id", Integer.MAX_VALUE);
                mNotificationManager.cancel(id);
            }
        }
    }

    private static boolean isInDownloadDirectory(String path) {
        try {
            // Canonical forms resolve ".." segments and symbolic links, so "dir/../other.apk" is
            // compared by where it really points.
            File dir = new File(StoragePaths.getDirectory(App.getAppContext(), 4)).getCanonicalFile();
            File file = new File(path).getCanonicalFile();
            // Appending the separator rejects sibling paths that merely share the prefix, such as
            // "dir2/a.apk" against "dir". It also rejects the directory itself. Any I/O failure is
            // treated as outside.
            return file.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
