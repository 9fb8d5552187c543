/*
 * Adds the single activity route of group "guide", mapping "/guide/GuideActivity" to GuideActivity
 * with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.guide.GuideActivity;

import java.util.Map;

/**
 * Routes of group "guide" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$guide implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key and the path argument are the same string. If one were edited without the
        // other, the stored path would no longer match the key used to find it.
        atlas.put("/guide/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/guide/GuideActivity", "guide", null, -1, Integer.MIN_VALUE));
    }
}
