package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.za.youth.host.LostRoutes;

import java.util.Map;

/**
 * The test host's DegradeService, which ARouter asks for when a path has no route.
 */
public class ARouter$$Providers$$host implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.DegradeService",
                RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/host/lostRoutes", "host", null, -1, Integer.MIN_VALUE));
    }
}
