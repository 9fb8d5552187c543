/*
 * Each refresh() builds a new GiftResourceLoader with this manager as its view, so the list
 * arrives in onGiftResources. There each entry becomes a ResourceItem handed to one shared
 * GiftPackageLoader, whose root is the gift folder. The singleton is created lazily under the
 * class lock.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.castle.resource.model.ResourceItem;
import com.za.youth.resource.download.BaseResourceLoader;
import com.za.youth.ui.live_video.entity.GiftResourceEntity;
import com.za.youth.ui.live_video.entity.PagedListEntity;
import com.za.youth.ui.live_video.linkmic.ResultCallback;
import com.za.youth.ui.live_video.presenter.GiftResourceLoader;
import com.za.youth.util2.LocalPathHelper;

/**
 * Keeps the gift effect packages on the device: refresh() asks the server for the list
 * (live/giftZipUrlList.do) and fetches each gift's zip that is not there yet, checked against its
 * MD5 and unpacked under the gift folder (LocalPathHelper.getGiftDir()).
 */
public class LiveResourceManager implements ResultCallback {
    private static LiveResourceManager instance;

    /**
     * Created when the first list arrives and kept afterwards, so every later list goes through
     * the same loader.
     */
    private GiftPackageLoader packageLoader;

    private LiveResourceManager() {
    }

    public static synchronized LiveResourceManager getInstance() {
        if (instance == null) {
            instance = new LiveResourceManager();
        }
        return instance;
    }

    public void refresh() {
        GiftResourceLoader loader = new GiftResourceLoader();
        loader.setGiftView(this);
        loader.loadGiftResources();
    }

    @Override
    public void onGiftResources(PagedListEntity<GiftResourceEntity> resources) {
        // A missing response or list does nothing; nothing is cleared or retried.
        if (resources == null || resources.list == null) {
            return;
        }
        if (packageLoader == null) {
            packageLoader = new GiftPackageLoader();
        }
        for (GiftResourceEntity resource : resources.list) {
            ResourceItem item = new ResourceItem();
            // The gift id, as a string, is the resource's key: gift id 1024 gives "1024".
            item.resourceID = String.valueOf(resource.giftID);
            item.packageURL = resource.zipURL;
            item.md5 = resource.fileMD5;
            // The null callback means the outcome of each download is not reported back here.
            packageLoader.ensureResource(item, null);
        }
    }

    static class GiftPackageLoader extends BaseResourceLoader {
        @Override
        public String getRootDir() {
            return LocalPathHelper.getGiftDir();
        }
    }
}
