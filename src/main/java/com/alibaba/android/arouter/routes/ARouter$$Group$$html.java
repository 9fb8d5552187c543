/*
 * Adds four activity routes under group "html". Only the BaseHtmlActivity route declares
 * parameters; the other three pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.html.register.RegisterHtmlActivity;
import com.za.youth.ui.html.register.TagInterceptHtmlActivity;
import com.za.youth.ui.mine.ShopCenterHtmlActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "html" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$html implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // url and title are both declared as strings, so values passed under these names are typed
        // as text for this route.
        atlas.put("/html/BaseHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, BaseHtmlActivity.class, "/html/BaseHtmlActivity", "html", new HashMap<String, Integer>() {{
            put("url", TypeKind.STRING.ordinal());
            put("title", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/html/RegisterHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterHtmlActivity.class, "/html/RegisterHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
        atlas.put("/html/TagInterceptHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, TagInterceptHtmlActivity.class, "/html/TagInterceptHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
        // ShopCenterHtmlActivity sits in the mine package yet belongs to group "html". The group
        // follows the path's first segment, not the package the class lives in.
        atlas.put("/html/ShopCenterHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, ShopCenterHtmlActivity.class, "/html/ShopCenterHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
    }
}
