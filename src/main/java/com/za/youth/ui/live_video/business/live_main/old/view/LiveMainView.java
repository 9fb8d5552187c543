/*
 * Contract that the old live-home screen implements for its presenter: receive home list data with
 * a refresh flag, start a live session from a config, and finish the refresh.
 */
package com.za.youth.ui.live_video.business.live_main.old.view;

import com.za.youth.ui.live_video.business.live_main.model.LiveHomeData;
import com.za.youth.ui.live_video.business.live_start.model.LiveConfig;
import com.talreren.base.view.BaseView;

public interface LiveMainView extends BaseView {


    /**
     * 更新UI
     *
     *
     * @param data 首页列表数据
     */
    void showList(LiveHomeData data, boolean refresh);

    void startLive(LiveConfig config);
    /**
     * 刷新完成
     */
    void onRefreshComplete();

}
