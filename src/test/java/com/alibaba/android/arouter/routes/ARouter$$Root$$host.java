package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The test host's route group: its DegradeService (see com.za.youth.host.LostRoutes).
 */
public class ARouter$$Root$$host implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("host", ARouter$$Group$$host.class);
    }
}
