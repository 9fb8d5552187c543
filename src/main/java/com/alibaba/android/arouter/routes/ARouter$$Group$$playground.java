/*
 * Adds the single activity route of group "playground". The path segment is spelled
 * "PlaygroundActivity" while the class is PlayGroundActivity, and callers must use the path
 * spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.playground.PlayGroundActivity;

import java.util.Map;

/**
 * Routes of group "playground" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$playground implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/playground/PlaygroundActivity", RouteMeta.build(RouteType.ACTIVITY, PlayGroundActivity.class, "/playground/PlaygroundActivity", "playground", null, -1, Integer.MIN_VALUE));
    }
}
