package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as ARouter's annotation processor would generate them from @Route: one
 * group class per first path segment. Each issue that brings a screen in adds its route here.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("framework", ARouter$$Group$$framework.class);
        routes.put("guide", ARouter$$Group$$guide.class);
        routes.put("html", ARouter$$Group$$html.class);
        routes.put("landing_page", ARouter$$Group$$landing_page.class);
        routes.put("login", ARouter$$Group$$login.class);
        routes.put("service", ARouter$$Group$$service.class);
        routes.put("upgrade", ARouter$$Group$$upgrade.class);
    }
}
