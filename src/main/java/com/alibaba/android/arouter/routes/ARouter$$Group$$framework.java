package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.splash.SplashActivity;

import java.util.Map;

/**
 * Routes of group "framework" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$framework implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/framework/splashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/framework/splashActivity", "framework", null, -1, Integer.MIN_VALUE));
    }
}
