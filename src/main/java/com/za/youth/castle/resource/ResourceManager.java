/*
 * Keeps one shared set of resource loaders and the most recently fetched resource list. fetchItems
 * asks the repository for a list and routes the reply through ResourceCallbackAdapter and
 * ResourceListUpdater, which store it, load it or hand it on, and then call cleanStaleFiles.
 * fetchItemsWithCallback passes the reply straight to the caller, so that list is neither stored
 * nor used for cleaning. dispatchLoad picks a loader for each item by its type, and getLoader
 * hands out the same loader instances to other code.
 */
package com.za.youth.castle.resource;

import android.text.TextUtils;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.castle.resource.loader.SvgaLoader;
import com.za.youth.castle.resource.loader.ZipResourceLoader;
import com.za.youth.resource.download.BaseResourceLoader;
import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.resource.repository.ResourceRepository;
import com.talreren.base.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceManager {
    private ResourceRepository fetcher = new ResourceRepository();
    /**
     * Last list stored by ResourceListUpdater, which replaces it there through package access;
     * isInUse reads it to decide which cached files to keep.
     */
    List<ResourceItem> resourceItems = new ArrayList<>();
    private ZipResourceLoader zipLoader;
    private CastleLoader castleLoader;
    private SvgaLoader svgaLoader;

    /**
     * Holder class: the JVM creates the instance during class initialisation, the first time
     * getInstance touches it.
     */
    private static class InstanceHolder {
        private static final ResourceManager instance = new ResourceManager();
    }

    /**
     * Only the zip and castle roots are scanned by cleanStaleFiles; the svga root is not listed
     * here.
     */
    private String[] resourceDirs() {
        return new String[]{this.zipLoader.getRootDir(), this.castleLoader.getRootDir()};
    }

    private void initLoaders() {
        this.castleLoader = new CastleLoader();
        this.zipLoader = new ZipResourceLoader();
        this.svgaLoader = new SvgaLoader();
    }

    private ResourceManager() {
        initLoaders();
    }

    public static ResourceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Deletes each entry directly inside the zip or castle root whose name neither contains
     * "_temp" nor appears in the stored list's package URLs. Example: with one item whose URL ends
     * in "/castle01.zip", the file "castle01.zip" stays and "old02.zip" is deleted.
     */
    final void cleanStaleFiles() {
        for (String resourceDirPath : resourceDirs()) {
            File resourceDir = new File(resourceDirPath);
            if (resourceDir.exists() && resourceDir.isDirectory()) {
                for (File file : resourceDir.listFiles()) {
                    if (!isInUse(file.getName())) {
                        StringUtils.deleteFile(file);
                    }
                }
            }
        }
    }

    /**
     * The callback may be null; the list is then loaded through dispatchLoad without a listener.
     */
    public void fetchItems(String resourceId, ResourceListCallback callback) {
        this.fetcher.fetchResource(resourceId, new ResourceCallbackAdapter(this, callback));
    }

    /**
     * Type 2 goes to the castle loader, 3 and 4 to the zip loader and 1 to the svga loader; any
     * other type is skipped. A null or empty list does nothing. The callback, possibly null, is
     * passed to each ensureResource call.
     */
    public void dispatchLoad(List<ResourceItem> itemList, ResourceLoadListener callback) {
        if (itemList != null && itemList.size() > 0) {
            for (ResourceItem item : itemList) {
                int type = item.type;
                if (type == 2) {
                    this.castleLoader.ensureResource(item, callback);
                } else if (type != 3 && type != 4) {
                    if (type == 1) {
                        this.svgaLoader.ensureResource(item, callback);
                    }
                } else {
                    this.zipLoader.ensureResource(item, callback);
                }
            }
        }
    }

    /**
     * Unlike fetchItems, the reply is not stored in resourceItems and no stale files are cleaned.
     */
    public void fetchItemsWithCallback(String resourceId, ResourceLoadCallback callback) {
        this.fetcher.fetchResource(resourceId, callback);
    }

    /**
     * Matching is by substring of the package URL, so a name that is any part of a URL counts as
     * in use; for example, "01.zip" matches ".../castle01.zip". Names containing "_temp" are
     * always kept.
     */
    private boolean isInUse(String fileName) {
        if (fileName.contains("_temp")) {
            return true;
        }
        for (ResourceItem item : this.resourceItems) {
            if (!TextUtils.isEmpty(item.packageURL) && item.packageURL.contains(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the exact class, so a subclass of a loader gets null, as does any other type; the
     * unchecked cast matches the field that is returned.
     */
    public <T extends BaseResourceLoader> T getLoader(Class<T> loaderType) {
        if (loaderType == ZipResourceLoader.class) {
            return (T) this.zipLoader;
        }
        if (loaderType == CastleLoader.class) {
            return (T) this.castleLoader;
        }
        if (loaderType == SvgaLoader.class) {
            return (T) this.svgaLoader;
        }
        return null;
    }

    public interface ResourceLoadCallback {
        void onError(String str);

        void onListLoaded(List<ResourceItem> list);
    }

    public interface ResourceListCallback {
        void onItemsLoaded(List<ResourceItem> list);
    }
}
