/*
 * Builds paths for the game cache, game, gift, skin and svga folders under the app's storage root,
 * and extracts a zip from the app's assets into a folder. The path getters only join strings and
 * create no folders; nothing is inserted after the root string, so each path relies on the root
 * ending with a separator.
 */
package com.za.youth.util2;

import android.content.Context;

import com.za.youth.App;
import com.talreren.base.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LocalPathHelper {

    /**
     * Joined with a separator and literal slashes, this gives game/http/game.com on Android.
     */
    public static final String gameCacheSubdir = "game" + File.separator + "http/game.com";

    /**
     * 游戏缓存目录
     */
    public static String getGameCachePath() {
        return StoragePaths.getRootDir(App.getAppContext()) + gameCacheSubdir;
    }

    public static String getGameDir() {
        return StoragePaths.getRootDir(App.getAppContext()) + "game";
    }

    public static String getGiftDir() {
        return StoragePaths.getRootDir(App.getAppContext()) + "gift";
    }

    public static String getSkinDir() {
        return StoragePaths.getRootDir(App.getAppContext()) + "skin";
    }

    public static String getSvgaDir() {
        // Svga files live in a hidden .svga folder inside the gift folder.
        return getGiftDir() + File.separator + ".svga";
    }

    /**
     * 解压缩功能
     * 将assets中的压缩文件解压到outputDirectory目录下.
     */
    public static boolean unzipAsset(Context context, String assetName, String outputDirectory) {
        // Any exception during extraction is caught and reported as false; files written before it
        // stay on disk.
        try {
            // 打开压缩文件
            InputStream inputStream = context.getAssets().open(assetName);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            // 读取一个进入点
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // 使用1KB缓冲
            byte[] buffer = new byte[1024];
            // 解压时字节计数
            int count = 0;
            // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
            while (zipEntry != null) {
                // 如果是一个目录
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a slash; dropping the last character gives
                    // the folder name, e.g. "img/" becomes "img".
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File file = new File(outputDirectory + File.separator + fileName);
                    file.mkdirs();
                } else {
                    // 如果是文件
                    File file = new File(outputDirectory + File.separator + zipEntry.getName());
                    // 文件不存在时创建
                    if (!file.exists()) {
                        // Parent folders are created first because a zip need not list a folder
                        // entry before the files inside it.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 将压缩文件内容写入到这个文件中
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Each entry is copied in 1 KB chunks until read returns -1, which
                    // ZipInputStream signals at the end of the current entry, not of the whole
                    // archive.
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                    // 关闭文件流
                    fileOutputStream.close();
                }
                // 定位到下一个文件入口
                zipEntry = zipInputStream.getNextEntry();
            }
            // Closing the zip stream also closes the asset stream it wraps.
            zipInputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
