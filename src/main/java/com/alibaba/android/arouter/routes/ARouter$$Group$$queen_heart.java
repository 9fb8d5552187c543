/*
 * Adds two activity routes under group "queen_heart". The second path and its class are spelled
 * "QueueHeartHtmlActivity", which differs from the group name, and callers must use this exact
 * path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.queen_heart.QueenHeartActivity;
import com.za.youth.ui.queen_heart.QueueHeartHtmlActivity;

import java.util.Map;

/**
 * Routes of group "queen_heart" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$queen_heart implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/queen_heart/queenHeartActivity", RouteMeta.build(RouteType.ACTIVITY, QueenHeartActivity.class, "/queen_heart/queenHeartActivity", "queen_heart", null, -1, Integer.MIN_VALUE));
        atlas.put("/queen_heart/QueueHeartHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, QueueHeartHtmlActivity.class, "/queen_heart/QueueHeartHtmlActivity", "queen_heart", null, -1, Integer.MIN_VALUE));
    }
}
