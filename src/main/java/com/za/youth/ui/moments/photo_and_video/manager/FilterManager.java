/*
 * Keeps the filter list in a local cache and refreshes it from the server. getFilters reads the
 * cache and, when it is empty, starts a fetch whose callback saves the new list in the background,
 * so fetched filters show only on a later read. applyFilter hands the caller's callback a path for
 * the chosen filter.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.api.ApiResponse;
import com.za.youth.framework.cache.UserDataCache;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.ui.moments.photo_and_video.api.FilterStickerBeautyService;
import com.za.youth.ui.moments.photo_and_video.callback.ResultCallback;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.talreren.network.NetworkManager;

import io.reactivex.Observable;

import java.util.ArrayList;

public class FilterManager {

    /**
     * Shared by getFilters and the fetch callback, which replaces it with the server list before
     * saving it.
     */
    ArrayList<Filter> filters = new ArrayList<>();
    UserDataCache database = new UserDataCache();

    /**
     * 滤镜新增原图滤镜
     */
    private void addOriginalFilter() {
        Filter filter = new Filter();
        filter.type = 0;
        filter.styleName = "原图";
        filter.isSelected = true;
        filters.add(0, filter);
    }

    private void fetchFilters() {
        FilterStickerBeautyService stickerService =
            NetworkManager.createService(FilterStickerBeautyService.class);
        Observable<ApiResponse<ApiResponse.ListData<Filter>>> observable =
            stickerService.getFilterList();
        NetworkManager.newLifecycleRequestBuilder(null)
            .createCall(observable)
            .subscribe(new FilterListCallback(this));
    }

    void loadFilters() {
        RequestFactories.newFactory()
            .build(new FilterLoadTask(this))
            .subscribe(null);
    }

    private FilterManager() {
    }

    private static class Holder{
        static FilterManager instance = new FilterManager();
    }

    public static FilterManager getInstance() {
        return FilterManager.Holder.instance;
    }

    public void refresh() {
        fetchFilters();
    }

    public ArrayList<Filter> getFilters() {
        filters = (ArrayList<Filter>) database.queryByType(Filter.class);
        // An empty or missing cache starts a fetch, but this call still returns only the original
        // entry; the fetched filters appear on a later call.
        if (filters == null || filters.isEmpty()) {
            fetchFilters();
        }
        if (filters == null) {
            filters = new ArrayList<Filter>();
        }
        // Each call inserts a new original entry at index 0 of the freshly loaded list, so each
        // returned list holds it once.
        addOriginalFilter();
        return filters;
    }

    public void applyFilter(Filter params, ResultCallback callback) {
        if (params.type == 0) {
            //原图,清空滤镜
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        // Non-original filters pass their zip URL through as the path given to the callback.
        params.localPath = params.zipURL;
        if (callback != null) {
            callback.onSuccess(params.localPath);
        }
    }
}
