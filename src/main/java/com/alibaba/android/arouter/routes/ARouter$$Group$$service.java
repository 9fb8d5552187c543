/*
 * Adds a PROVIDER route for JsonServiceImpl at "/service/json". ARouter$$Providers$$app registers
 * the same class again under its interface name, so it can be found by path here or by type there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.router.JsonServiceImpl;

import java.util.Map;

/**
 * Routes of group "service" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$service implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
    }
}
