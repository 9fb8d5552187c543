/*
 * Callbacks that receive an integer rank when it is selected, removed or updated.
 */
package com.za.youth.ui.live_video.helper;

public interface RankCallback {
    void onSelected(int rank);

    void onRemoved(int newRank);

    void onUpdated(int newRank);
}
