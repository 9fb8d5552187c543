/*
 * Adds three activity routes under group "moments", which is distinct from group "moment". Only
 * the hot-topic detail route declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.moments.HotTopicDetailActivity;
import com.za.youth.ui.moments.TopicsActivity;
import com.za.youth.ui.moments.notice.MomentNoticeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "moments" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$moments implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/moments/topicsActivity", RouteMeta.build(RouteType.ACTIVITY, TopicsActivity.class, "/moments/topicsActivity", "moments", null, -1, Integer.MIN_VALUE));
        // topicID is declared as a long, and topicName and topicImg as strings. The keys are
        // matched exactly, so topicID with its capital D is the name callers must use.
        atlas.put("/moments/hotTopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, HotTopicDetailActivity.class, "/moments/hotTopicDetailActivity", "moments", new HashMap<String, Integer>() {{
            put("topicID", TypeKind.LONG.ordinal());
            put("topicName", TypeKind.STRING.ordinal());
            put("topicImg", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/moments/momentNoticeActivity", RouteMeta.build(RouteType.ACTIVITY, MomentNoticeActivity.class, "/moments/momentNoticeActivity", "moments", null, -1, Integer.MIN_VALUE));
    }
}
