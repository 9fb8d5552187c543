/*
 * Adds the two activity routes of group "framework", the splash screen and the main screen, and
 * each declares a single parameter named router_entity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "framework" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$framework implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // router_entity is typed OBJECT rather than a string or number. Passing it therefore
        // depends on an object serializer being registered, here the one listed in
        // ARouter$$Providers$$app.
        atlas.put("/framework/splashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/framework/splashActivity", "framework", new HashMap<String, Integer>() {{
            put("router_entity", TypeKind.OBJECT.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/framework/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/framework/mainActivity", "framework", new HashMap<String, Integer>() {{
            put("router_entity", TypeKind.OBJECT.ordinal());
        }}, -1, Integer.MIN_VALUE));
    }
}
