/*
 * Adds the two activity routes of group "home", for HomeGameActivity and ChessRoomActivity, and
 * neither declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.home.ChessRoomActivity;
import com.za.youth.ui.home.HomeGameActivity;

import java.util.Map;

/**
 * Routes of group "home" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/home/HomeGameActivity", RouteMeta.build(RouteType.ACTIVITY, HomeGameActivity.class, "/home/HomeGameActivity", "home", null, -1, Integer.MIN_VALUE));
        // Paths are matched as exact strings, so this upper-case segment must be used as written.
        // "/home/chessRoomActivity" would not be found.
        atlas.put("/home/ChessRoomActivity", RouteMeta.build(RouteType.ACTIVITY, ChessRoomActivity.class, "/home/ChessRoomActivity", "home", null, -1, Integer.MIN_VALUE));
    }
}
