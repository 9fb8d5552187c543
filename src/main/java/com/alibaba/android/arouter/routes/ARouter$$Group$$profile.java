/*
 * Adds seven activity routes under group "profile": the profile and visitor screens, four editing
 * screens and a workshop screen. Only the profile-edit route declares a parameter. Paths mix
 * upper- and lower-case last segments, for example "/profile/ProfileActivity" against
 * "/profile/visitorActivity". Lookups match the exact string, so each path must be copied as
 * written here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.profile.MyProfileEditActivity;
import com.za.youth.ui.profile.NickNameEditActivity;
import com.za.youth.ui.profile.PersonalSignatureEditActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.SchoolEditActivity;
import com.za.youth.ui.profile.VisitorActivity;
import com.za.youth.ui.profile.WorkshopActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "profile" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$profile implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/profile/ProfileActivity", RouteMeta.build(RouteType.ACTIVITY, ProfileActivity.class, "/profile/ProfileActivity", "profile", null, -1, Integer.MIN_VALUE));
        atlas.put("/profile/visitorActivity", RouteMeta.build(RouteType.ACTIVITY, VisitorActivity.class, "/profile/visitorActivity", "profile", null, -1, Integer.MIN_VALUE));
        // source is declared as a string, the same name and type that the followed group's route
        // declares.
        atlas.put("/profile/myProfileEditActivity", RouteMeta.build(RouteType.ACTIVITY, MyProfileEditActivity.class, "/profile/myProfileEditActivity", "profile", new HashMap<String, Integer>() {{
            put("source", TypeKind.STRING.ordinal());
        }}, -1, Integer.MIN_VALUE));
        atlas.put("/profile/nickNameEditActivity", RouteMeta.build(RouteType.ACTIVITY, NickNameEditActivity.class, "/profile/nickNameEditActivity", "profile", null, -1, Integer.MIN_VALUE));
        atlas.put("/profile/schoolEditActivity", RouteMeta.build(RouteType.ACTIVITY, SchoolEditActivity.class, "/profile/schoolEditActivity", "profile", null, -1, Integer.MIN_VALUE));
        atlas.put("/profile/personalSignatureEditActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalSignatureEditActivity.class, "/profile/personalSignatureEditActivity", "profile", null, -1, Integer.MIN_VALUE));
        atlas.put("/profile/WorkshopActivity", RouteMeta.build(RouteType.ACTIVITY, WorkshopActivity.class, "/profile/WorkshopActivity", "profile", null, -1, Integer.MIN_VALUE));
    }
}
