package com.talreren.base.widget.recyclerview.xrecylerview;

/**
 * A pull-to-refresh header: it follows the finger and says on release whether to refresh.
 */
public interface RefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    void onMove(float delta);

    boolean onRelease();

    void onRefreshComplete();
}
