/*
 * Builds a download request whose file name is the MD5 key of the URL, so the same URL and type
 * map to the same local file.
 */
package com.za.youth.util2;

import com.za.youth.App;
import com.talreren.base.digest.Md5Utils;
import com.talreren.base.util.StoragePaths;
import com.talreren.network.progress.ApiRequest;

public class DownloadTaskFactory {

    /**
     * 创建下载任务
     *
     * @param url      下载地址
     * @param mimeType 文件类型，4 为 apk
     */
    public static ApiRequest buildDownloadTask(String url, int mimeType) {
        ApiRequest request = new ApiRequest();
        request.url = url;
        request.key = Md5Utils.md5Radix(url, 32);
        // Type 4 forces an .apk extension; any other type takes the extension parsed from the URL.
        if (4 == mimeType) {
            request.fileName = request.key + ".apk";
        } else {
            request.fileName = request.key + "." + StoragePaths.getFileExtension(url);
        }
        // The save folder is chosen by the same type code.
        request.fileSavePath = StoragePaths.getDirectory(App.getAppContext(), mimeType);
        return request;
    }
}
