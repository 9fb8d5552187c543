package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.html.register.RegisterHtmlActivity;
import com.za.youth.ui.html.register.TagInterceptHtmlActivity;

import java.util.Map;

/**
 * Routes of group "html" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$html implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/html/BaseHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, BaseHtmlActivity.class, "/html/BaseHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
        atlas.put("/html/RegisterHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterHtmlActivity.class, "/html/RegisterHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
        atlas.put("/html/TagInterceptHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, TagInterceptHtmlActivity.class, "/html/TagInterceptHtmlActivity", "html", null, -1, Integer.MIN_VALUE));
    }
}
