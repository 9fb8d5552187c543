/*
 * Adds the single activity route of group "upgrade", mapping "/upgrade/forceUpgradeActivity" to
 * ForceUpgradeActivity, a class outside the ui package, with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.upgrade.ForceUpgradeActivity;

import java.util.Map;

/**
 * Routes of group "upgrade" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$upgrade implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/upgrade/forceUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, ForceUpgradeActivity.class, "/upgrade/forceUpgradeActivity", "upgrade", null, -1, Integer.MIN_VALUE));
    }
}
