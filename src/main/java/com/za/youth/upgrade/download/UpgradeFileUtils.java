/*
 * Finds, checks, installs and prunes downloaded upgrade packages. The lookup and version-check
 * methods build the file from an ApiRequest's save directory and file name. They read the package
 * inside it through PackageManager.getPackageArchiveInfo and compare it either with the server's
 * latest version name or with the running app's version code. deleteStaleApks walks the download
 * directory and uses isNewerApk and isTempApk to decide which files to keep. installApk hands a
 * finished package to the system installer.
 */
package com.za.youth.upgrade.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.za.youth.App;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.NetworkUtil;
import com.talreren.base.util.StoragePaths;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

/**
 * description：跟升级相关的文件
 */
public class UpgradeFileUtils {

    /**
     * 根据下载请求获取文件保存路径的存在的文件
     *
     * @param apiRequest apiRequest
     * @return 路径，文件不存在时为null
     */
    public static String getExistingFilePath(ApiRequest apiRequest) {
        File file = new File(apiRequest.fileSavePath, apiRequest.fileName);
        if (file.exists()) {
            return file.getPath();
        }
        return null;
    }

    /**
     * 是否下载好了升级包
     *
     * @param apiRequest apiRequest
     * @return true下载好了升级包，false未下载好升级包
     */
    public static boolean isDownloadedUpdate(ApiRequest apiRequest) {
        String installPath = "";
        File file = new File(apiRequest.fileSavePath, apiRequest.fileName);
        if (file.exists()) {
            installPath = file.getPath();
        }
        PackageManager packageManager = App.getAppContext().getPackageManager();
        // When the file is missing, installPath stays empty, so this lookup has no real archive to
        // parse.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(installPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            // Returns true only when the archive parses and its versionName exactly equals the
            // latest version the server reported for the user, so a missing updateInfo or
            // latestVersion counts as not downloaded.
            if (UserInfoManager.getInstance().getUser().updateInfo != null
                    && UserInfoManager.getInstance().getUser().updateInfo.latestVersion != null
                    && UserInfoManager.getInstance().getUser().updateInfo.latestVersion.equals(packageInfo.versionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装apk
     *
     * @param context     上下文
     * @param installPath 安装文件路径
     */
    public static void installApk(Context context, String installPath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets this start from a non-activity context, such as the notification
        // receiver.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uriForFile;
        // 7.0以上
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 a content URI from the app's FileProvider authority replaces a file URI,
            // and the installer needs the read grant added below to open it.
            uriForFile = FileProvider.getUriForFile(context, "com.za.youth.fileprovider", new File(installPath));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriForFile = Uri.fromFile(new File(installPath));
        }
        installIntent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * 已下载的版本是否比当前版本新
     *
     * @param context 上下文
     * @param apkPath apk文件路径 PackageManager.getPackageArchiveInfo可以获取到新的apk的{@link PackageInfo}信息
     * @return true表示已下载的版本比当前版本新，否则为false
     */
    public static boolean isNewerApk(Context context, String apkPath) {
        // This is a substring test, so "x.apk_temp" also passes and falls through to the archive
        // check.
        if (!apkPath.contains(".apk")) {
            return false;
        }
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        // Compares versionCode with the installed build. For example, an archive with code 120
        // against an installed 118 is newer, while an equal code is not.
        return packageInfo != null && packageInfo.versionCode > NetworkUtil.getVersionCode(context);
    }

    /**
     * 删除旧的apk安装文件，apk下载文件夹中的
     * 删除下载文件夹中不比App版本新的文件，临时下载文件除外
     *
     * @param context 上下文
     */
    public static void deleteStaleApks(Context context) {
        // Uses the same directory lookup as
        // DownloadNotificationClickReceiver.isInDownloadDirectory, so installs are limited to
        // files this method manages.
        File dir = new File(StoragePaths.getDirectory(App.getAppContext(), 4));
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.exists()) {
                    String apkPath = file.getPath();
                    // A file is kept only if it is a newer apk or a partial download. Any other
                    // file is deleted, including files without ".apk" in the path and apks that
                    // fail to parse.
                    if (!isNewerApk(context, apkPath) && !isTempApk(apkPath)) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static boolean isTempApk(String path) {
        return path.contains(".apk_temp");
    }
}
