/*
 * Handles taps in the recommend list's topic bar. Tapping a single topic opens the hot topic
 * detail page with the topic's id, name and image, and logs a click event. The all-topics entry
 * opens the topics list page with no tracking.
 */
package com.za.youth.ui.moments;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.adapter.RecommendFragmentItemAdapter;
import com.za.youth.ui.moments.entity.MomentTopic;

class RecommendTopicClickListener implements RecommendFragmentItemAdapter.TopicActionListener
{
    final RecommendFragment fragment;
    
    RecommendTopicClickListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onTopicClick(MomentTopic item) {
        Postcard routerPostcard = ZARouter.getInstance().getARouter("/moments/hotTopicDetailActivity");
        // The topic id is converted to a long before it is put in the route extras.
        routerPostcard.withLong("topicID", Long.valueOf(item.topicID).longValue());
        routerPostcard.withString("topicName", item.topicName);
        routerPostcard.withString("topicImg", item.topicImg);
        // The tracking event is sent after navigation. It uses access point 2 for a click, where
        // exposure uses 1, and carries the topic name as its extra string.
        routerPostcard.navigation(fragment.getContext());
        // 发送埋点事件
        AccessPointEvent.newInstance().setResourceKey("SFTopicEntry").setAccessPoint(2).setAccessPointDesc("话题栏点击").setExtString1(item.topicName).commit();
    }
    
    @Override
    public void onAllTopicsClick() {
        ZARouter.getInstance().getARouter("/moments/topicsActivity").navigation(fragment.getContext());
    }
}
