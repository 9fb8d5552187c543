/*
 * View contract that LiveMiddleLayout implements and passes to its LiveMiddlePresenter.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;
import com.talreren.base.view.BaseView;

import java.util.List;

public interface LiveMiddleView extends BaseView {

    void setViewerList(List<LiveEnterMsg> viewers);

    void pageReset();
}
