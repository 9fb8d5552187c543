/*
 * Adds the single activity route of group "vipcenter", whose parameter map declares nickName as a
 * string. The email_chat chat route declares the same name and type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.vipcenter.VipCenterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "vipcenter" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$vipcenter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/vipcenter/vipCenterActivity", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/vipcenter/vipCenterActivity", "vipcenter", new HashMap<String, Integer>() {{
            put("nickName", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
    }
}
