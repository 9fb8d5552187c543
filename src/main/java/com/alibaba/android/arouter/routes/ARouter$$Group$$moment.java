/*
 * Adds the seven activity routes of group "moment": publishing, location search, topic selection,
 * personal moments, detail, nearby moments and photo-and-video. None of them declares parameters.
 * Group "moment" is separate from group "moments", and a path beginning "/moment/" is only looked
 * up among these seven entries. Moving a screen between the two groups means changing its path
 * prefix, its group string and its callers together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.ui.moments.location.LocationSearchActivity;
import com.za.youth.ui.moments.location.NearbyMomentActivity;
import com.za.youth.ui.moments.personal.MyMomentActivity;
import com.za.youth.ui.moments.photo_and_video.PhotoAndVideoActivity;
import com.za.youth.ui.moments.publish.PublishActivity;
import com.za.youth.ui.moments.topic.TopicSelectActivity;

import java.util.Map;

/**
 * Routes of group "moment" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$moment implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every entry here passes null for parameters, so this table records no types for any
        // extras these screens read.
        atlas.put("/moment/PublishActivity", RouteMeta.build(RouteType.ACTIVITY, PublishActivity.class, "/moment/PublishActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/LocationSearchActivity", RouteMeta.build(RouteType.ACTIVITY, LocationSearchActivity.class, "/moment/LocationSearchActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/TopicSelectActivity", RouteMeta.build(RouteType.ACTIVITY, TopicSelectActivity.class, "/moment/TopicSelectActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/MyMomentActivity", RouteMeta.build(RouteType.ACTIVITY, MyMomentActivity.class, "/moment/MyMomentActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/MomentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MomentDetailActivity.class, "/moment/MomentDetailActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/NearbyMomentActivity", RouteMeta.build(RouteType.ACTIVITY, NearbyMomentActivity.class, "/moment/NearbyMomentActivity", "moment", null, -1, Integer.MIN_VALUE));
        atlas.put("/moment/PhotoAndVideoActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoAndVideoActivity.class, "/moment/PhotoAndVideoActivity", "moment", null, -1, Integer.MIN_VALUE));
    }
}
