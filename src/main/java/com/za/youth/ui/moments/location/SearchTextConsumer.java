/*
 * Receives each change of the search text and switches the search activity between keyword search
 * and its default mode.
 */
package com.za.youth.ui.moments.location;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

class SearchTextConsumer implements Consumer<CharSequence> {
    final LocationSearchActivity activity;

    SearchTextConsumer(LocationSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void accept(CharSequence t) {
        // Every emission restarts paging at page 1.
        activity.searchPageNum = 1;
        activity.keyword = String.valueOf(t);
        // Non-empty text sets mode 2, drops old results before calling searchPoi and shows the
        // results list. Empty text sets mode 1 and hides the list and the clear icon. For example,
        // typing "a" and then deleting it goes from mode 2 back to mode 1.
        if (!activity.keyword.isEmpty()) {
            activity.titleClearImage.setVisibility(View.VISIBLE);
            if (activity.searchMode != 2) {
                activity.searchMode = 2;
            }
            activity.searchItems.clear();
            if (activity.searchResultRecyclerView.getVisibility() == View.GONE) {
                activity.searchResultRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(activity.searchResultRecyclerView, View.VISIBLE);
            }
            activity.searchPoi(activity.keyword);

        } else {
            activity.titleClearImage.setVisibility(View.GONE);
            if (activity.searchMode != 1) {
                activity.searchMode = 1;
            }
            activity.searchResultRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activity.searchResultRecyclerView, View.GONE);
        }
    }
}
