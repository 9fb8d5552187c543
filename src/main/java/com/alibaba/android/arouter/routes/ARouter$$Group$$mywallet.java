/*
 * Adds the single activity route of group "mywallet", mapping "/mywallet/myWalletActivity" to
 * MyWalletActivity with no declared parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.mywallet.MyWalletActivity;

import java.util.Map;

/**
 * Routes of group "mywallet" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$mywallet implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mywallet/myWalletActivity", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/mywallet/myWalletActivity", "mywallet", null, -1, Integer.MIN_VALUE));
    }
}
