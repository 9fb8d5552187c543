/*
 * Adds the single activity route of group "followed", mapping "/followed/followAndFansActivity" to
 * FollowAndFansActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.followed.FollowAndFansActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "followed" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$followed implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // source is the only declared parameter here. It is recorded with the STRING ordinal, so a
        // value passed under that name is treated as text.
        atlas.put("/followed/followAndFansActivity", RouteMeta.build(RouteType.ACTIVITY, FollowAndFansActivity.class, "/followed/followAndFansActivity", "followed", new HashMap<String, Integer>() {{
            put("source", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
    }
}
