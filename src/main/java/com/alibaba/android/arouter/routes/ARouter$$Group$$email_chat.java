/*
 * Registers the three activity routes whose paths start with "/email_chat/" into the map the
 * router passes in. Each entry is keyed by its full path and tagged with group "email_chat", the
 * same name ARouter$$Root$$app uses for this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.email_chat.activity.EmailChatActivity;
import com.za.youth.ui.email_chat.activity.EmailChatLikeActivity;
import com.za.youth.ui.email_chat.activity.PreviewBigPhotoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "email_chat" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$email_chat implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/email_chat/PreviewBigPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewBigPhotoActivity.class, "/email_chat/PreviewBigPhotoActivity", "email_chat", null, -1, Integer.MIN_VALUE));
        // The parameter map names the extras this screen declares, with each value stored as a
        // TypeKind ordinal. Here memberId is LONG and the other three are STRING. Reordering the
        // TypeKind constants would therefore change what these stored numbers mean.
        atlas.put("/email_chat/emailChatActivity", RouteMeta.build(RouteType.ACTIVITY, EmailChatActivity.class, "/email_chat/emailChatActivity", "email_chat", new HashMap<String, Integer>() {{
            put("memberId", TypeKind.LONG.ordinal());
            put("avatar_url", TypeKind.STRING.ordinal());
            put("nickName", TypeKind.STRING.ordinal());
            put("source", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/email_chat/EmailChatLikeActivity", RouteMeta.build(RouteType.ACTIVITY, EmailChatLikeActivity.class, "/email_chat/EmailChatLikeActivity", "email_chat", null, -1, Integer.MIN_VALUE));
    }
}
