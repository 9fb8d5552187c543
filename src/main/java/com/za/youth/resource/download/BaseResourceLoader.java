/*
 * Resolves a resource id to files under a root directory chosen by the subclass, and downloads,
 * verifies and unzips archives when the files are absent. loadResource checks, in order, the
 * unpacked directory, a cached archive beside it, a bundled asset for type 4, and finally asks
 * ResourceManager for the item list with a ResourceListListener that starts the download for the
 * matching item. Downloads go through DownloadManager with a ResourceDownloadCallback, and the
 * helper runnables unzip on BackgroundExecutor before reporting to the ResourceLoadListener.
 * ensureResource is used when the ResourceItem is already known; it checks the archive's MD5
 * before unpacking.
 */
package com.za.youth.resource.download;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.util2.BackgroundExecutor;
import com.za.youth.util2.LocalPathHelper;
import com.talreren.base.util.StringUtils;
import com.talreren.network.download.DownloadManager;
import com.talreren.network.progress.ApiRequest;

import java.io.File;

/**
 * 基础资源加载类，自动下载，解压缩，回调
 */
public abstract class BaseResourceLoader {

  public abstract String getRootDir();

  public BaseResourceLoader() {
    // This runs before any subclass constructor body, so getRootDir must return its value without
    // relying on subclass instance fields.
    ensureDirectory(getRootDir());
  }

  /**
   * Overridable archive suffix; loadResource, trimSuffix and the type 4 asset name all append it
   * or search for it.
   */
  protected String getArchiveSuffix() {
    return ".zip";
  }

  /**
   * Takes the text after the last File.separator and drops any query part, so "a/b/pkg.zip?v=2"
   * gives "pkg.zip". A '?' at index 0 is kept because only index > 0 cuts, and a null or empty url
   * gives "".
   */
  private String parseFileName(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String result = url.substring(url.lastIndexOf(File.separator) + 1);
    int index = result.indexOf("?");
    if (index > 0) {
      result = result.substring(0, index);
    }
    return result;
  }

  /**
   * Cuts at the first occurrence of the suffix, so "pkg.zip" becomes "pkg", "a.zip.zip" becomes
   * "a", and names without it are returned unchanged. It is package-private so
   * NotifySuccessRunnable can build the unpacked path.
   */
  final String trimSuffix(String name) {
    if (name.contains(getArchiveSuffix())) {
      return name.substring(0, name.indexOf(getArchiveSuffix()));
    }
    return name;
  }

  /**
   * Returns whether the directory existed before the call, not whether mkdirs succeeded; a missing
   * directory gives false even after it is created.
   */
  protected boolean ensureDirectory(String dir) {
    File file = new File(dir);
    boolean exist = file.exists();
    if (!exist) {
      file.mkdirs();
    }
    return exist;
  }

  /**
   * Unzip target for verifyAndUnzip and the unzip runnables; by default it is the root, so
   * archives and their contents share one directory.
   */
  public String getSaveDir() {
    return getRootDir();
  }

  /**
   * 通过下载配置请求，创建ApiRequest请求
   *
   * @param resourceItem 资源下载配置
   * @see ResourceItem
   */
  public ApiRequest buildRequest(ResourceItem resourceItem) {
    // The file name parsed from packageURL is the same name ensureResource looks for under the
    // root when verifying.
    return new ApiRequest(resourceItem.resourceID, resourceItem.packageURL,
        parseFileName(resourceItem.packageURL), getRootDir());
  }

  /**
   * 开始下载任务
   *
   * @param type 资源类型
   * @param request 请求信息
   * @param listener 加载完成回调
   */
  public void startDownload(int type, ApiRequest request, ResourceLoadListener listener) {
      // A null request returns without calling the listener, so the caller gets no callback at
      // all.
      if (request == null) {
        return;
      }
      DownloadManager.getInstance()
          .start(request, new ResourceDownloadCallback(BaseResourceLoader.this, request, listener, type));
  }

  /**
   * 加载指定ID资源
   *
   * @param type 资源类型
   * @param id 资源ID
   * @param listener 加载回调
   */
  public void loadResource(int type, String id, ResourceLoadListener listener) {
    // A null or empty id is reported through onError with that same id, and nothing is loaded.
    if (TextUtils.isEmpty(id)) {
        if (listener != null) {
          listener.onError(id);
        }
        return;
    }
    // Unpacked resources are expected as a directory named after the id directly under the root;
    // for example, root "/r" and id "abc" give "/r/abc".
    String path = getRootDir() + File.separator + id;
    File file = new File(path);
    //资源目录不存在时，检测本地压缩包是否存在
    if (!file.exists()) {
        // The archive "<path><suffix>" is looked for only when a suffix is set and the path does
        // not already contain it. A found archive is unzipped off the calling thread, and the
        // method returns before the steps below.
        if (!TextUtils.isEmpty(getArchiveSuffix())
            && !file.getAbsolutePath().contains(getArchiveSuffix())) {
          File archiveFile = new File(path + getArchiveSuffix());
          if (archiveFile.exists()) {
            BackgroundExecutor.execute(
                new CachedFileRunnable(BaseResourceLoader.this, archiveFile, listener, type, id, path));
            return;
          }
        }
    }
    // For type 4, a bundled asset named id plus the suffix is unzipped into the game cache path;
    // on success the listener still receives the root-based path, not the cache path.
    if (type == 4) {
      //先尝试检查内置资源
      boolean isSuccess = LocalPathHelper.unzipAsset(App.getAppContext(),
          id + getArchiveSuffix(),
          LocalPathHelper.getGameCachePath());
      Log.i("rade6","isSuccess ----》"+id+"   "+isSuccess);
      if (isSuccess) {
        if (listener != null) {
          listener.onLoaded(type, id, path);
        }
        return;
      }
    }
    // The directory is checked again here. If it is still absent, the item list is fetched and the
    // download starts later; otherwise the existing directory is reported synchronously.
    if (!file.exists()) {
      ResourceManager.getInstance().fetchItemsWithCallback(id, new ResourceListListener(this,id,listener));
    } else {
      if (listener != null) {
        listener.onLoaded(type, id, path);
      }
    }
  }

  /**
   * 解压文档并校验MD5值
   */
  private boolean verifyAndUnzip(String zipPath, String md5) {
    // Returns false when the archive is missing or its MD5 differs from the expected value; only a
    // match leads to unzipping, and the unzip result is then returned.
    File file = new File(zipPath);
    if (file.exists()) {
      String fileMd5 = StringUtils.getFileMd5(file.getAbsolutePath());
      if (TextUtils.equals(fileMd5, md5)) {
        String dir = getSaveDir();
        //创建目录
        ensureDirectory(dir);
          //校验通过，解压文档
          return StringUtils.unzip(file.getAbsolutePath(), dir);
      }
    }
    return false;
  }

    /**
     * 校验资源，获取资源路径
     */
    public boolean ensureResource(ResourceItem item, ResourceLoadListener listener) {
        // A null item gives false without any listener call.
        if (item == null) {
            return false;
        }
        String packageURL = item.packageURL;
        String fileName = parseFileName(packageURL);
        // The archive is looked for under the root by the file name from packageURL, the same name
        // buildRequest gives the download.
        String zipPath = getRootDir() + File.separator + fileName;

        //尝试检验下载的文档
        boolean resourceReady = verifyAndUnzip(zipPath, item.md5);

        //尝试检查内置资源
        if (!resourceReady && item.type == 4) {
           // The bundled asset is found by the archive file name and unpacked into the game cache
           // path; success reports onLoaded with a null path.
           resourceReady = LocalPathHelper.unzipAsset(App.getAppContext(), fileName, LocalPathHelper.getGameCachePath());
           if (resourceReady) {
               if (listener != null) {
                   listener.onLoaded(item.type, item.resourceID, null);
               }
               return true;
           }
        }

        // When neither source is ready, a download starts and false is returned; the listener then
        // hears from ResourceDownloadCallback later, not from this call.
        if (!resourceReady) {
            //构建下载请求
            ApiRequest request = buildRequest(item);
            //启动下载
            startDownload(item.type, request, listener);
            TestPanelView.log("正在开始下载资源："+item.packageURL);
            return false;
        } else {
            // Ready resources are reported with a null path, unlike loadResource, which passes the
            // directory path.
            if (listener != null) {
                listener.onLoaded(item.type, item.resourceID, null);
            }
        }
        return true;
    }
}
