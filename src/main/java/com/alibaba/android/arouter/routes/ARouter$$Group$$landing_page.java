/*
 * Adds the single activity route of group "landing_page". The group name contains an underscore
 * and must match, character for character, both the path's first segment and the key used in
 * ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.landing_page.LandingPageActivity;

import java.util.Map;

/**
 * Routes of group "landing_page" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$landing_page implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/landing_page/LandingPageActivity", RouteMeta.build(RouteType.ACTIVITY, LandingPageActivity.class, "/landing_page/LandingPageActivity", "landing_page", null, -1, Integer.MIN_VALUE));
    }
}
