/*
 * Adds group "mine", which holds one fragment route and one activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.mine.MineMainFragment;
import com.za.youth.ui.mine.MyLiveHtmlActivity;

import java.util.Map;

/**
 * Routes of group "mine" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$mine implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // This is the only FRAGMENT route in these groups. Navigating to "/mine/mineFragment"
        // returns a fragment instance for the caller to attach, instead of starting a screen.
        atlas.put("/mine/mineFragment", RouteMeta.build(RouteType.FRAGMENT, MineMainFragment.class, "/mine/mineFragment", "mine", null, -1, Integer.MIN_VALUE));
        atlas.put("/mine/myLiveHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, MyLiveHtmlActivity.class, "/mine/myLiveHtmlActivity", "mine", null, -1, Integer.MIN_VALUE));
    }
}
