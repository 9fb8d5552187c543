/*
 * Adds two activity routes under group "shortvideo", for LocalVideoPlayActivity and
 * ShortVideoPlayActivity, and neither declares parameters. The group name has no underscore, even
 * though the class package is short_video.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.short_video.LocalVideoPlayActivity;
import com.za.youth.ui.short_video.ShortVideoPlayActivity;

import java.util.Map;

/**
 * Routes of group "shortvideo" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$shortvideo implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/shortvideo/LocalVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, LocalVideoPlayActivity.class, "/shortvideo/LocalVideoPlayActivity", "shortvideo", null, -1, Integer.MIN_VALUE));
        atlas.put("/shortvideo/ShortVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoPlayActivity.class, "/shortvideo/ShortVideoPlayActivity", "shortvideo", null, -1, Integer.MIN_VALUE));
    }
}
