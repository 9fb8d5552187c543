/*
 * Adds the single activity route of group "login", mapping "/login/loginActivity" to LoginActivity
 * with no declared parameters and the usual priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.login.LoginActivity;

import java.util.Map;

/**
 * Routes of group "login" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/login/loginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginActivity", "login", null, -1, Integer.MIN_VALUE));
    }
}
