package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.host.LostRoutes;

import java.util.Map;

/**
 * Routes of the test host's group "host".
 */
public class ARouter$$Group$$host implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/host/lostRoutes", RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/host/lostRoutes", "host", null, -1, Integer.MIN_VALUE));
    }
}
