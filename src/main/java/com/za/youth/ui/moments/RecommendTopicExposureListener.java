/*
 * Sends a topic bar exposure event whenever position 0 is among the exposed positions of the
 * recommend list.
 */
package com.za.youth.ui.moments;

import java.util.List;

import com.za.youth.analytics3.AccessPointEvent;
import com.talreren.base.widget.recyclerview.xrecylerview.ScrollListeners;

class RecommendTopicExposureListener implements ScrollListeners.OnScrollListener
{
    final RecommendFragment fragment;
    
    RecommendTopicExposureListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onExposure(List<Integer> positionList) {
        // 话题栏曝光埋点
        if (positionList == null || fragment.adapter.getItems().size() <= 0) {
            return;
        }
        for (Integer integer : positionList) {
            // Each 0 in the list sends one event, so a duplicated 0 sends the event twice.
            if (integer == 0) {
                // 发送埋点事件
                AccessPointEvent.newInstance().setResourceKey("SFTopicEntry").setAccessPoint(1).setAccessPointDesc("话题栏曝光").commit();
            }
        }
    }
}
