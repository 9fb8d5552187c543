/*
 * Adds the one route of group "feedback", mapping its path to FeedbackActivity as an activity with
 * no declared parameters. It passes priority -1 and extra Integer.MIN_VALUE, the same two values
 * every route in these groups uses.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.feedback.FeedbackActivity;

import java.util.Map;

/**
 * Routes of group "feedback" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$feedback implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/feedback/feedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/feedback/feedbackActivity", "feedback", null, -1, Integer.MIN_VALUE));
    }
}
