/*
 * Wraps ARouter for page navigation. A lazily created singleton builds Postcards from RouterPath
 * strings or URIs and attaches a slide or fade transition. It then either returns the Postcard for
 * the caller to add extras and navigate, or navigates at once. RouterEntity requests are handed to
 * ZARouterUtils.route, with an optional encryptType and activity.
 */
package com.za.youth.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.za.youth.R;

public class ZARouter {

    /**
     * Holder-class idiom: the instance is created when getInstance first touches SingleTon, and
     * JVM class initialisation makes that happen once without locking.
     */
    private static class SingleTon {
        static ZARouter mInstance = new ZARouter();
    }

    private ZARouter() {
    }

    public static ZARouter getInstance() {
        return SingleTon.mInstance;
    }

    /**
     * 注入,使用@Autowired的实例需要这个方法来初始化
     */
    public static void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }

    /**
     * 使用path参数获取Postcard
     * @param path
     * @return
     */
    public Postcard getARouter(String path) {
        // Defaults to the slide-right transition, which is only stored on the Postcard and takes
        // effect when the caller navigates it.
        Postcard routerPostcard = ARouter.getInstance().build(path);
        routerPostcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        return routerPostcard;
    }

    /**
     * 使用path参数获取Postcard
     * 使用渐显渐隐动画
     * @param path
     * @return
     */
    public Postcard getARouterWithFadeAnim(String path) {
        Postcard routerPostcard = ARouter.getInstance().build(path);
        routerPostcard.withTransition(R.anim.fade_in, R.anim.fade_out);
        return routerPostcard;
    }

    /**
     * Same as getARouter but with the slide_top_in and slide_bottom_out transition.
     */
    public Postcard getARouterWithTopToBottomAnim(String path) {
        Postcard routerPostcard = ARouter.getInstance().build(path);
        routerPostcard.withTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
        return routerPostcard;
    }

    /**
     * 用path跳转到指定页面
     * 跳转到达后finish传入的activity
     * @param activity 关闭的activity
     * @param path 跳转的path
     */
    public void gotoActivityAndFinish(final Activity activity, String path) {
        Postcard arouter = ARouter.getInstance().build(path);
        arouter.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // onArrival fires only after the target is found and started, so the given activity is
        // finished only on success and stays open if the path is lost.
        arouter.navigation(activity, new NavCallback() {

            @Override
            public void onArrival(Postcard postcard) {
                activity.finish();
            }
        });
    }

    /**
     * 用path跳转到指定页面
     * @param path 跳转的path
     */
    public void gotoActivity(Context context, String path) {
        Postcard arouter = ARouter.getInstance().build(path);
        arouter.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        arouter.navigation(context);
    }

    /**
     * 传入RouterEntity类型
     * 解析entity
     * @param entity json实体
     */
    public void gotoActivity(RouterEntity entity) {
        // Same as the two-argument form with encryptType null, and how null is treated is up to
        // ZARouterUtils.route.
        gotoActivity(entity, null);
    }

    /**
     * 跳转到指定页面
     * @param context   上下文
     * @param uri       路由
     */
    public void gotoActivity(Context context, Uri uri) {
        Postcard postcard = ARouter.getInstance().build(uri);
        postcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        postcard.navigation(context);
    }

    /**
     * 跳转到指定页面
     * @param uri       路由
     */
    public void gotoActivity(Uri uri) {
        Postcard postcard = ARouter.getInstance().build(uri);
        postcard.withTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // No context is given, so ARouter falls back to the context it was initialised with.
        postcard.navigation();
    }

    public void gotoActivity(RouterEntity entity, String encryptType) {
        ZARouterUtils.route(entity, encryptType);
    }

    /**
     * 通过RouterEntity跳转, 并传入当前activity
     */
    public void gotoActivity(RouterEntity entity, String encryptType, Activity activity) {
        ZARouterUtils.route(entity, encryptType, activity);
    }




}
