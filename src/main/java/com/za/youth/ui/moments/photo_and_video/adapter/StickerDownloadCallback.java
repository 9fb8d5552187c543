/*
 * Drives the loading state of the adapter's selected filter. Start marks it loading, finish clears
 * the flag, and success stores the local path and tells the adapter's listener, each time
 * redrawing the whole list.
 */
package com.za.youth.ui.moments.photo_and_video.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.moments.photo_and_video.callback.ResultCallback;
import com.talreren.base.util.StringUtils;

class StickerDownloadCallback implements ResultCallback {
    final FilterAdapter filterAdapter;

    StickerDownloadCallback(FilterAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
    }

    @Override
    public void onStart() {
        filterAdapter.selectedFilter.isLoading = true;
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String localPath) {
        Log.i("devlog", "-------------sticker success:" + localPath);
        // Compares the file name of the local result with the selected filter's zip file name
        // minus ".zip"; if getFileName gives "rose.zip" for the URL, the local path must give
        // "rose". A result for another filter returns early, leaving the current selection
        // untouched.
        if (!TextUtils.equals(StringUtils.getFileName(filterAdapter.selectedFilter.zipURL).replace(".zip", ""), StringUtils.getFileName(localPath))) {
            return;
        }
        filterAdapter.selectedFilter.localPath = localPath;
        filterAdapter.selectedFilter.isLoading = false;
        filterAdapter.notifyDataSetChanged();
        if (filterAdapter.listener != null) {
            filterAdapter.listener.onFilterSelected(filterAdapter.selectedFilter);
        }
    }

    @Override
    public void onFinish() {
        filterAdapter.selectedFilter.isLoading = false;
        filterAdapter.notifyDataSetChanged();
    }
}
