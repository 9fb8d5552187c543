/*
 * Base screen for the app's activities. onCreate may lock portrait, sets up the status bar through
 * ImmersionBar and inflates getLayoutId() through the overridden setContentView. setContentView
 * then runs the subclass hooks init, findViews, bindListener and initViewData in that order,
 * unless isAutoCallOrderMethod returns false. Error and empty overlays are built lazily, by the
 * BaseLayoutConfig factory or by the default layouts, and are added over the root view while
 * mContentLayout is hidden. Starting and finishing activities use slide transitions by default,
 * and toasts requested while finishing go through a main-looper handler to an activity taken from
 * ActivityStack.
 */
package com.talreren.base.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.talreren.base.ActivityStack;
import com.talreren.base.R;
import com.talreren.base.layout.BaseLayoutConfig;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.frame.widget.BaseEmptyLayout;
import com.talreren.base.frame.widget.BaseFailLayout;
import com.talreren.base.frame.widget.DefaultEmptyLayout;
import com.talreren.base.frame.widget.DefaultFailLayout;
import com.talreren.base.view.BaseView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 通用规范基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    /**
     * Set by every getImmersionBar call; onDestroy destroys whichever instance was stored last.
     */
    public ImmersionBar immersionBar;

    /**
     * Message code that ToastHandler acts on; messages with any other code are ignored.
     */
    private static final int SHOW_TOAST = 26;
    /**
     * Tag
     */
    private static final String TAG = "ZACurrentActivity:-----";
    /**
     * RootLayout
     */
    protected View mBaseView;
    /**
     * 布局
     */
    protected View mContentLayout;
    /**
     * 网络错误布局
     */
    private BaseFailLayout mFailLayout;
    /**
     * 空布局
     */
    private BaseEmptyLayout mEmptyLayout;
    /**
     * Created at the end of onCreate, so toast() and the finishAndToast methods need onCreate to
     * have run first.
     */
    private ToastHandler mCommonHandler;

    /**
     * 判断用户是否是透明主题或者是半透明主题(Theme.Dialog Theme.Translucent)
     */
    private boolean isTranslucentOrFloating() {
        // Reads the window style attributes through the internal styleable array and calls
        // ActivityInfo's hidden static isTranslucentOrFloating on them, both by reflection. Any
        // exception is printed and the answer is false, which lets onCreate go on to lock the
        // orientation.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Does nothing unless the root is a ViewGroup; removing a view that is not one of its children
     * leaves the ViewGroup unchanged.
     */
    private void removeViewFromRootLayout(View view) {
        if (mBaseView != null && mBaseView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mBaseView;
            viewGroup.removeView(view);
        }
    }

    /**
     * 延迟弹出 toast 通知
     */
    private void toast(CharSequence message) {
        // Converts the message to a String and posts it 100 ms later. ToastHandler then shows it
        // on the activity ActivityStack reports as previous, or else on its top, rather than on
        // this one. The message must not be null.
        mCommonHandler.sendMessageDelayed(mCommonHandler.obtainMessage(SHOW_TOAST, message.toString()), 100);
    }

    /**
     * Removing the view before adding it lets the same overlay be shown again without a second add
     * to this parent. It is added last, so it draws above the existing children at full size. Any
     * exception, such as the view already having another parent, is swallowed and the view is not
     * shown.
     */
    protected void addViewToRootLayout(View view) {
        if (mBaseView != null && mBaseView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mBaseView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                viewGroup.removeView(view);
                viewGroup.addView(view, layoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Generic findViewById wrapper; the caller's target type decides the cast, so a wrong type
     * fails with ClassCastException at the assignment.
     */
    protected <T extends View> T find(int id) {
        return findViewById(id);
    }

    /**
     * 关闭当前的Activity
     */
    @Override
    public void finish() {
        // Default close transition; finishAndToast and a subclass's final popFragment finish
        // through here too.
        finish(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void finishAndToast(@StringRes int messageId) {
        finishAndToast(getString(messageId));
    }

    public void finishAndToastWithAnim(@StringRes int messageId, int enterAnim, int exitAnim) {
        finishAndToastWithAnim(getString(messageId), enterAnim, exitAnim);
    }

    /**
     * 初次加载布局
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 返回当前Activity
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * 返回上下文Context
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 数据加载的准备工作
     */
    public abstract void init();

    /**
     * 控件初始化
     */
    public abstract void findViews();

    /**
     * 监听器初始化
     */
    public abstract void bindListener();

    /**
     * View初始化后 View的数据加载
     */
    public abstract void initViewData();

    /**
     * Return false to stop setContentView from calling init, findViews, bindListener and
     * initViewData; this class then never calls them.
     */
    protected boolean isAutoCallOrderMethod() {
        return true;
    }

    /**
     * When true, setContentView removes the title and makes the window fullscreen.
     */
    protected boolean isImmersion() {
        return false;
    }

    protected boolean isImmersionBarEnable() {
        return true;
    }

    /**
     * 是否拦截,若拦截退出这个Activity
     */
    protected boolean isIntercept() {
        return false;
    }

    /**
     * Passed to ImmersionBar.keyboardEnable or to the loading listener in initImmersionBar.
     */
    protected boolean isKeyboardEnable() {
        return true;
    }

    /**
     * Return false to leave the orientation unlocked.
     */
    protected boolean shouldLockOrientation() {
        return true;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }

    /**
     * 数据初始化
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, getClass().getSimpleName());
        // 锁定竖屏,8.0上的透明或悬浮主题除外
        if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating()) && shouldLockOrientation()) {
            // Android 8.0 rejects a fixed orientation request from a translucent or floating
            // activity, hence the SDK check. On any other release the || short-circuits, so the
            // reflective theme lookup never runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (isImmersionBarEnable()) {
            initImmersionBar();
        }
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation, so mBaseView stays null and the subclass hooks are not
        // called unless the subclass calls setContentView itself.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mCommonHandler = new ToastHandler(this);
    }

    @Override
    protected void onDestroy() {
        // If ActivityStack reports no previous activity, ToastUtils.cancelAll runs; otherwise only
        // ToastUtils.cancel(this) runs.
        if (ActivityStack.getInstance().getPreviousActivity() == null) {
            ToastUtils.cancelAll();
        } else {
            ToastUtils.cancel(this);
        }
        super.onDestroy();
        // Still null when isImmersionBarEnable returned false and getImmersionBar was never
        // called.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void onReload() {
        hideFailureLayout();
    }

    @Override
    public Resources getResources() {

        try {
            Resources resources = super.getResources();
            //禁用改变系统字体大小
            if (resources.getConfiguration().fontScale != 1) {
                // When fontScale is not 1, a default Configuration (fontScale 1) is written back
                // into the same Resources, so text sizes ignore the user's font setting. For
                // example, a scale of 1.3 becomes 1.0.
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                createConfigurationContext(configuration);
            }
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and returns the resources unmodified.
        return super.getResources();

    }

    public void setBackground(Drawable drawable) {
        if (mBaseView != null) {
            mBaseView.setBackgroundDrawable(drawable);
        }
    }

    public void setBackgroundColor(int color) {
        if (mBaseView != null) {
            // color is a color resource id resolved through ContextCompat, not an ARGB value.
            mBaseView.setBackgroundColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * 加载布局
     */
    @Override
    public void setContentView(int layoutId) {
        // When intercepted, the activity finishes and nothing is inflated, so mBaseView and
        // mContentLayout keep their previous values.
        if (isIntercept()) {
            finish();
            return;
        }
        // Inflated without a parent, so the root view gets no layout params from the inflater. It
        // becomes the root that hosts the overlay layouts.
        mBaseView = LayoutInflater.from(this).inflate(layoutId, null);
        if (isImmersion()) {
            // Window features must be requested before content is set, so this call has to stay
            // above super.setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.setContentView(mBaseView);
        if (isImmersion()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // initBaseViews runs before the hooks so that they can rely on mContentLayout.
        initBaseViews();
        if (isAutoCallOrderMethod()) {
            init();
            findViews();
            bindListener();
            initViewData();
        }
    }

    /**
     * Detaches each overlay only if it was created, and shows the content again for onReload.
     */
    protected void hideFailureLayout() {
        if (mFailLayout != null) {
            removeViewFromRootLayout(mFailLayout);
        }
        if (mEmptyLayout != null) {
            removeViewFromRootLayout(mEmptyLayout);
        }
        // Visibility is toggled only when a subclass pointed mContentLayout at a view other than
        // the root, since hiding the root would also hide the overlays it holds. VdsAgent gets the
        // same visibility change.
        if (mContentLayout != mBaseView) {
            mContentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mContentLayout, View.VISIBLE);
        }
    }

    /**
     * Shows the empty overlay with the given image resource and tip text, creating it on first
     * use. It stays until hideFailureLayout removes it. If no layout is produced, nothing changes.
     */
    protected void showEmptyLayout(@DrawableRes int imgId, String tips) {
        if (mEmptyLayout == null) {
            mEmptyLayout = getEmptyLayout();
        }
        if (mEmptyLayout == null) {
            return;
        }
        addViewToRootLayout(mEmptyLayout);
        if (mContentLayout != mBaseView) {
            mContentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mContentLayout, View.GONE);
        }
        mEmptyLayout.setEmptyImgRes(imgId);
        mEmptyLayout.setEmptyTips(tips);
    }

    /**
     * Subclasses can override this to point mContentLayout at the part of the screen that the
     * overlays replace. The default, the whole root, means overlays are added on top without
     * hiding anything.
     */
    protected void initBaseViews() {
        mContentLayout = mBaseView;
    }

    protected void initImmersionBar() {
        // A loading listener registered in BaseLayoutConfig takes over status bar setup; otherwise
        // ImmersionBar is initialised here with the keyboard setting.
        BaseLayoutConfig.LoadingListener loadingListener = BaseLayoutConfig.getInstance().getLoadingListener();
        if (loadingListener != null) {
            loadingListener.initStatusBar(getImmersionBar(), isKeyboardEnable());
        } else {
            ImmersionBar immersionBar = getImmersionBar();
            immersionBar.keyboardEnable(isKeyboardEnable());
            immersionBar.init();
        }
    }

    protected ImmersionBar getImmersionBar() {
        // Creates a new ImmersionBar for this activity on every call and stores it in
        // immersionBar.
        immersionBar = ImmersionBar.with(this);
        return immersionBar;
    }

    /**
     * 生成空布局
     */
    protected BaseEmptyLayout generateEmptyLayout() {
        // A configured factory wins unless it returns null, in which case the default empty layout
        // is used; generateFailLayout follows the same rule.
        BaseLayoutConfig.LayoutFactory layoutFactory = BaseLayoutConfig.getInstance().getLayoutFactory();
        if (layoutFactory != null) {
            BaseEmptyLayout baseEmptyLayout = layoutFactory.createEmptyLayout(this);
            if (baseEmptyLayout != null) {
                return baseEmptyLayout;
            }
        }
        return DefaultEmptyLayout.create(getContext());
    }

    /**
     * 生成网络错误布局
     */
    protected BaseFailLayout generateFailLayout() {
        BaseLayoutConfig.LayoutFactory layoutFactory = BaseLayoutConfig.getInstance().getLayoutFactory();
        if (layoutFactory != null) {
            BaseFailLayout baseFailLayout = layoutFactory.createFailLayout(this);
            if (baseFailLayout != null) {
                return baseFailLayout;
            }
        }
        return DefaultFailLayout.create(getContext());
    }

    /**
     * Caches the generated layout, so generateEmptyLayout runs again only while it keeps returning
     * null.
     */
    protected BaseEmptyLayout getEmptyLayout() {
        if (mEmptyLayout == null) {
            mEmptyLayout = generateEmptyLayout();
        }
        return mEmptyLayout;
    }

    protected BaseFailLayout getFailLayout() {
        if (mFailLayout == null) {
            mFailLayout = generateFailLayout();
        }
        return mFailLayout;
    }

    /**
     * 显示网络异常的界面
     */
    @Override
    public void showNetErrorView() {
        // Same flow as showEmptyLayout but with the fail layout, and no image or text is set.
        if (mFailLayout == null) {
            mFailLayout = getFailLayout();
        }
        if (mFailLayout == null) {
            return;
        }
        addViewToRootLayout(mFailLayout);
        if (mContentLayout != mBaseView) {
            mContentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mContentLayout, View.GONE);
        }
    }

    /**
     * 启动activity
     */
    @Override
    public void startActivity(Intent intent) {
        // Plain startActivity calls slide right in and left out; use the three-argument form for
        // other animations.
        startActivity(intent, R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转页面并finish当前页面
     */
    public void startActivityAndFinish(Intent intent, boolean isAnim) {
        // Calls the super methods directly so that the overridden startActivityForResult and
        // finish add no transitions of their own. A negative requestCode returns no result, as
        // with startActivity. With isAnim false, the system's default transition is kept.
        super.startActivityForResult(intent, -1);
        if (isAnim) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        super.finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void finish(int enterAnim, int exitAnim) {
        // overridePendingTransition has to follow finish() to apply to this close.
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void finishAndToast(CharSequence message) {
        // The toast is queued before finishing, so it is handled after this activity has started
        // to close.
        toast(message);
        finish();
    }

    public void finishAndToastWithAnim(CharSequence message, int enterAnim, int exitAnim) {
        toast(message);
        finish(enterAnim, exitAnim);
    }

    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        super.startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 带动画效果的跳转替换当前页面
     */
    public void startActivityAndFinish(Intent intent) {
        startActivityAndFinish(intent, true);
    }

    /**
     * Static and holding the activity weakly, so a queued message does not keep a destroyed
     * activity reachable; once that activity is collected, messages are dropped. The reference is
     * only a liveness check, because the toast goes to ActivityStack's previous activity, or to
     * its top when there is none.
     */
    private static class ToastHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        ToastHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_TOAST:
                    Activity previousActivity = ActivityStack.getInstance().getPreviousActivity();
                    if (previousActivity != null) {
                        ToastUtils.show(previousActivity, (String) msg.obj, 2000);
                    } else {
                        Activity topActivity = ActivityStack.getInstance().getTop();
                        if (topActivity != null) {
                            ToastUtils.show(topActivity, (String) msg.obj, 2000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
