/*
 * Network callback for the filter list request: a response with a non-null list replaces the
 * manager's filters and starts saving them to the local cache.
 */
package com.za.youth.ui.moments.photo_and_video.manager;

import com.za.youth.framework.api.ApiResponse;
import com.za.youth.framework.api.ResponseCallback;
import com.za.youth.ui.moments.photo_and_video.media.Filter;

class FilterListCallback extends ResponseCallback<ApiResponse<ApiResponse.ListData<Filter>>> {
    final FilterManager owner;

    FilterListCallback(FilterManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ListData<Filter>> response) {
        ApiResponse.ListData<Filter> data = response.data;
        // A missing data object or list leaves the manager's filters and the cache as they were.
        if (data != null && data.list != null) {
            owner.filters = data.list;
            owner.loadFilters();
        }
    }
}
