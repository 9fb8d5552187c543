/*
 * Adds the single activity route of group "identification", mapping
 * "/identification/identityCertificationActivity" to IdentityCertificationActivity with no
 * declared parameters. The lower-case first letter of the last segment is part of the key callers
 * must use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.identification.IdentityCertificationActivity;

import java.util.Map;

/**
 * Routes of group "identification" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$identification implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/identification/identityCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, IdentityCertificationActivity.class, "/identification/identityCertificationActivity", "identification", null, -1, Integer.MIN_VALUE));
    }
}
