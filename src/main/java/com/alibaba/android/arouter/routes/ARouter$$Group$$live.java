/*
 * Fills the path table with the ten screens of group "live", all of type ACTIVITY. The router
 * loads this class when a path beginning with "/live/" is first requested, so every entry must
 * keep that prefix and the group string "live" or it will not be found. Each put uses the full
 * path as key and passes the same path again to RouteMeta.build, and the two copies must stay
 * identical.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.live_end.LiveEndActivity;
import com.za.youth.ui.live_video.business.live_end.QueueLiveEndActivity;
import com.za.youth.ui.live_video.business.live_main.LiveMainActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.business.secret_chat.ChatRecordActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "live" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$live implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/live/LiveMainActivity", RouteMeta.build(RouteType.ACTIVITY, LiveMainActivity.class, "/live/LiveMainActivity", "live", null, -1, Integer.MIN_VALUE));
        atlas.put("/live/chatRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRecordActivity.class, "/live/chatRecordActivity", "live", null, -1, Integer.MIN_VALUE));
        atlas.put("/live/liveAnchorActivity", RouteMeta.build(RouteType.ACTIVITY, LiveAnchorActivity.class, "/live/liveAnchorActivity", "live", null, -1, Integer.MIN_VALUE));
        atlas.put("/live/liveViewerActivity", RouteMeta.build(RouteType.ACTIVITY, LiveViewerActivity.class, "/live/liveViewerActivity", "live", null, -1, Integer.MIN_VALUE));
        // The two voice screens come from a package outside live_video but still share this group.
        // The group is taken from the path's first segment, not from the class's package.
        atlas.put("/live/voiceLiveAnchorActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceLiveAnchorActivity.class, "/live/voiceLiveAnchorActivity", "live", null, -1, Integer.MIN_VALUE));
        atlas.put("/live/voiceLiveViewerActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceLiveViewerActivity.class, "/live/voiceLiveViewerActivity", "live", null, -1, Integer.MIN_VALUE));
        // liveStartActivity is the only route in this group with declared parameters. liveType is
        // an int, while isLiveInTime and isNightLive are booleans, each recorded as the ordinal of
        // its TypeKind constant.
        atlas.put("/live/liveStartActivity", RouteMeta.build(RouteType.ACTIVITY, LiveStartActivity.class, "/live/liveStartActivity", "live", new HashMap<String, Integer>() {{
            put("liveType", TypeKind.INT.ordinal());
            put("isLiveInTime", TypeKind.BOOLEAN.ordinal());
            put("isNightLive", TypeKind.BOOLEAN.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/live/liveEndActivity", RouteMeta.build(RouteType.ACTIVITY, LiveEndActivity.class, "/live/liveEndActivity", "live", null, -1, Integer.MIN_VALUE));
        atlas.put("/live/secretChatActivity", RouteMeta.build(RouteType.ACTIVITY, SecretChatActivity.class, "/live/secretChatActivity", "live", null, -1, Integer.MIN_VALUE));
        // Keys starting with a capital letter, like this one and "/live/LiveMainActivity", sit
        // beside lower-case ones. Lookups compare exact strings, so "/live/queueLiveEndActivity"
        // would not match.
        atlas.put("/live/QueueLiveEndActivity", RouteMeta.build(RouteType.ACTIVITY, QueueLiveEndActivity.class, "/live/QueueLiveEndActivity", "live", null, -1, Integer.MIN_VALUE));
    }
}
