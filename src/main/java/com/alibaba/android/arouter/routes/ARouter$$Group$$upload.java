/*
 * Adds two activity routes under group "upload", for TakeAvatarActivity and CropAvatarActivity.
 * Both come from the framework upload package rather than ui, neither declares parameters, and
 * each is reached only through its own "/upload/" path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.framework.upload.activity.CropAvatarActivity;
import com.za.youth.framework.upload.activity.TakeAvatarActivity;

import java.util.Map;

/**
 * Routes of group "upload" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$upload implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/upload/TakeAvatarActivity", RouteMeta.build(RouteType.ACTIVITY, TakeAvatarActivity.class, "/upload/TakeAvatarActivity", "upload", null, -1, Integer.MIN_VALUE));
        atlas.put("/upload/CropAvatarActivity", RouteMeta.build(RouteType.ACTIVITY, CropAvatarActivity.class, "/upload/CropAvatarActivity", "upload", null, -1, Integer.MIN_VALUE));
    }
}
