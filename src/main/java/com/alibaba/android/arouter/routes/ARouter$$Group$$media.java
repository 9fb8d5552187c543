/*
 * Adds two activity routes under group "media", for PhotoPreviewActivity and PhotoAlbumActivity,
 * and neither declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.media.PhotoAlbumActivity;
import com.za.youth.ui.media.PhotoPreviewActivity;

import java.util.Map;

/**
 * Routes of group "media" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$media implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/media/photoPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoPreviewActivity.class, "/media/photoPreviewActivity", "media", null, -1, Integer.MIN_VALUE));
        // The order of the puts does not matter. The map is keyed by path, so each entry is found
        // by its own key.
        atlas.put("/media/photoAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoAlbumActivity.class, "/media/photoAlbumActivity", "media", null, -1, Integer.MIN_VALUE));
    }
}
