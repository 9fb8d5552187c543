/*
 * Checks that ARouter, using the app's generated route tables, resolves both a plain fragment path
 * and a route built from a URI. LogisticsCenter.completion fills each Postcard's destination, type
 * and extras, and the assertions read them back.
 */
package com.za.youth.router;

import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.za.youth.ui.mine.MineMainFragment;
import com.za.youth.ui.moments.HotTopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    @Test
    public void fragmentAndPushedRoutesResolveThroughTheAppsRouter() {
        Postcard mine = ARouter.getInstance().build(RouterPath.MineFragment);
        // completion is the step that looks the path up; without it the postcard has no
        // destination or type yet.
        LogisticsCenter.completion(mine);
        assertEquals(MineMainFragment.class, mine.getDestination());
        assertEquals(RouteType.FRAGMENT, mine.getType());

        // a pushed route (ZARouterUtils.route) carries its values in the URI; the route's params
        // types turn them into the extras that the screen's syringe reads
        Postcard topic = ARouter.getInstance().build(Uri.parse("za://app.example" + RouterPath.HOT_TOPIC_DETAIL_ACTIVITY + "?topicID=7&topicName=cats"));
        LogisticsCenter.completion(topic);
        assertEquals(HotTopicDetailActivity.class, topic.getDestination());
        // The query value arrives as text, so getLong only passes if the route's param type turned
        // it into a long extra.
        assertEquals(7L, topic.getExtras().getLong("topicID"));
        assertEquals("cats", topic.getExtras().getString("topicName"));
    }
}
