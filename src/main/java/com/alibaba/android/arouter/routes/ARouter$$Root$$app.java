/*
 * Gives the router its first-level index, mapping each group name to the class whose loadInto
 * fills that group's paths. The group classes are only named here and are instantiated later, when
 * one of their paths is requested. Every key must equal both the first segment of the paths in
 * that group and the group argument those paths pass to RouteMeta.build. A mismatch leaves those
 * paths unfindable.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, as ARouter's annotation processor would generate them from @Route: one
 * group class per first path segment. Each issue that brings a screen in adds its route here.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Twenty-six groups are listed. Putting the same key twice would keep only the later
        // class, since Map.put replaces the earlier value.
        routes.put("email_chat", ARouter$$Group$$email_chat.class);
        routes.put("feedback", ARouter$$Group$$feedback.class);
        routes.put("followed", ARouter$$Group$$followed.class);
        routes.put("framework", ARouter$$Group$$framework.class);
        routes.put("guide", ARouter$$Group$$guide.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("html", ARouter$$Group$$html.class);
        routes.put("identification", ARouter$$Group$$identification.class);
        routes.put("landing_page", ARouter$$Group$$landing_page.class);
        routes.put("live", ARouter$$Group$$live.class);
        routes.put("login", ARouter$$Group$$login.class);
        routes.put("media", ARouter$$Group$$media.class);
        routes.put("mine", ARouter$$Group$$mine.class);
        // moment and moments are separate keys with separate classes, so a path under one is never
        // looked up in the other.
        routes.put("moment", ARouter$$Group$$moment.class);
        routes.put("moments", ARouter$$Group$$moments.class);
        routes.put("mywallet", ARouter$$Group$$mywallet.class);
        routes.put("pay", ARouter$$Group$$pay.class);
        routes.put("playground", ARouter$$Group$$playground.class);
        routes.put("profile", ARouter$$Group$$profile.class);
        routes.put("queen_heart", ARouter$$Group$$queen_heart.class);
        routes.put("service", ARouter$$Group$$service.class);
        routes.put("setting", ARouter$$Group$$setting.class);
        routes.put("shortvideo", ARouter$$Group$$shortvideo.class);
        routes.put("upgrade", ARouter$$Group$$upgrade.class);
        routes.put("upload", ARouter$$Group$$upload.class);
        routes.put("vipcenter", ARouter$$Group$$vipcenter.class);
    }
}
