/*
 * Adds the single activity route of group "pay". Its target, GuardPayActivity, lives under the
 * live_video package, but the route is found only through the "/pay/" prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.live_video.business.guard.GuardPayActivity;

import java.util.Map;

/**
 * Routes of group "pay" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$pay implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/pay/guardActivity", RouteMeta.build(RouteType.ACTIVITY, GuardPayActivity.class, "/pay/guardActivity", "pay", null, -1, Integer.MIN_VALUE));
    }
}
