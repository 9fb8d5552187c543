/*
 * Chooses the screen to open after a successful login. A requested return entry always wins and
 * finishes the caller's activity. Otherwise the first code in the intercept list picks a tag web
 * page, a forced-upgrade page or the main activity.
 */
package com.za.youth.ui.login.navigation;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.frame.activity.BaseActivity;

import java.util.ArrayList;

public class LoginNavigator {
    /**
     * 跳转
     *
     * @param extraInterceptList 登录后需要前置拦截的功能（1-设置标签； 2-强制更新；）
     * @param enableBackToEntity 是否跳转到 routerEntity 指定的页面
     * @param routerEntity       产品化入口页面，若无则传null
     */
    public static void navigateAfterLogin(
            BaseActivity activity,
            ArrayList<Integer> extraInterceptList,
            boolean hasEnterRecommend,
            boolean enableBackToEntity,
            RouterEntity routerEntity) {
        // With no intercepts the entry page is opened and the activity finished; otherwise the
        // main activity is opened without finish being called here.
        if (extraInterceptList == null || extraInterceptList.isEmpty()) {
            if (openRouterEntity(activity, enableBackToEntity, routerEntity)) {
                activity.finish();
            } else {
                ZARouter.getInstance().gotoActivity(activity, "/framework/mainActivity");
            }
            return;
        }

        // Only the first code picks the page; the whole list travels to the tag page so later
        // codes stay available there.
        int firstIntercept = extraInterceptList.get(0);
        //跳转宿主
        if (openRouterEntity(activity, enableBackToEntity, routerEntity)) {
            activity.finish();
            return;
        }

        switch (firstIntercept) {
            case 1:
                // Code 1 (setting tags, per the Javadoc) opens the tag web page with the full
                // list, its URL, a source marker and the localized title.
                Postcard postcard = ARouter.getInstance()
                        .build("/html/TagInterceptHtmlActivity");
                postcard.withIntegerArrayList("extra_intercept_list", extraInterceptList);
                postcard.withString("url", H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LOGIN));
                postcard.withString("source", "Login");
                postcard.withString("title", App.getAppContext().getString(R.string.personal_tag));
                postcard.navigation();
                return;
            case 2:
                // Code 2 needs the logged-in user's update info; without it nothing is opened and
                // the caller's activity stays on screen.
                if (UserInfoManager.getInstance().getUser() == null
                        || UserInfoManager.getInstance().getUser().updateInfo == null) {
                    return;
                }
                Postcard ruterPostcard = ZARouter.getInstance().getARouter("/upgrade/forceUpgradeActivity");
                ruterPostcard.withString("download_url", UserInfoManager.getInstance().getUser().updateInfo.downloadURL);
                ruterPostcard.withString("last_version", UserInfoManager.getInstance().getUser().updateInfo.latestVersion);
                ruterPostcard.withString("update_content", UserInfoManager.getInstance().getUser().updateInfo.document);
                ruterPostcard.navigation(activity);
                return;
            default:
                ZARouter.getInstance().gotoActivity(activity, "/framework/mainActivity");
        }
    }

    //跳转到需要返回的页面
    private static boolean openRouterEntity(BaseActivity activity, boolean enableBackToEntity, RouterEntity routerEntity) {
        // Navigates only when enableBackToEntity is true and the entity is non-null, and reports
        // whether it did.
        if (enableBackToEntity && routerEntity != null) {
            Postcard postcard = ZARouter.getInstance().getARouter("/framework/mainActivity");
            postcard.withObject("router_entity", routerEntity);
            postcard.navigation(activity);
            return true;
        }
        return false;
    }

}
