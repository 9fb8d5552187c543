/*
 * Adds the ten activity routes of group "setting": account cancellation, password and phone
 * changes, general settings, about, account safety, and the user-protocol and privacy-policy
 * pages. None declares parameters, so every entry passes null, priority -1 and extra
 * Integer.MIN_VALUE. Map.put replaces any earlier value for the same key, so two entries sharing a
 * path would leave only the later one. All ten paths here are distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.za.youth.ui.setting.AboutActivity;
import com.za.youth.ui.setting.AccountAndSafeActivity;
import com.za.youth.ui.setting.CancelAccountPhoneActivity;
import com.za.youth.ui.setting.CancelAccountReadActivity;
import com.za.youth.ui.setting.CancelAccountThirdPartyActivity;
import com.za.youth.ui.setting.ChangePhoneNumberActivity;
import com.za.youth.ui.setting.ModifyPasswordActivity;
import com.za.youth.ui.setting.PrivacyPolicyHtmlActivity;
import com.za.youth.ui.setting.SettingActivity;
import com.za.youth.ui.setting.UserProtocolHtmlActivity;

import java.util.Map;

/**
 * Routes of group "setting" (see ARouter$$Root$$app).
 */
public class ARouter$$Group$$setting implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The three cancel-account routes are separate paths with separate screens. Choosing
        // between them is left to the caller, since this table only maps each path to its class.
        atlas.put("/setting/cancelAccountPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, CancelAccountPhoneActivity.class, "/setting/cancelAccountPhoneActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/modifyPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/setting/modifyPasswordActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/settingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/settingActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/aboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/setting/aboutActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/cancelAccountReadActivity", RouteMeta.build(RouteType.ACTIVITY, CancelAccountReadActivity.class, "/setting/cancelAccountReadActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/cancelAccountThirdPartyActivity", RouteMeta.build(RouteType.ACTIVITY, CancelAccountThirdPartyActivity.class, "/setting/cancelAccountThirdPartyActivity", "setting", null, -1, Integer.MIN_VALUE));
        // The two HTML-page routes begin their last segment with an upper-case letter, unlike the
        // other eight. Lookups compare the whole string exactly, so that case must be kept.
        atlas.put("/setting/UserProtocolHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, UserProtocolHtmlActivity.class, "/setting/UserProtocolHtmlActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/PrivacyPolicyHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacyPolicyHtmlActivity.class, "/setting/PrivacyPolicyHtmlActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/accountAndSafeActivity", RouteMeta.build(RouteType.ACTIVITY, AccountAndSafeActivity.class, "/setting/accountAndSafeActivity", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/changePhoneNumberActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneNumberActivity.class, "/setting/changePhoneNumberActivity", "setting", null, -1, Integer.MIN_VALUE));
    }
}
