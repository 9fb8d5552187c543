/*
 * Holds app-wide layout settings in one lazily created instance: a PageState, a LoadingListener
 * for status bar setup, and a LayoutFactory that builds the fail and empty layouts. Each setter
 * replaces the earlier value, and every getter returns null until its setter has been called.
 */
package com.talreren.base.layout;

import android.content.Context;

import com.gyf.barlibrary.ImmersionBar;
import com.talreren.base.frame.widget.BaseEmptyLayout;
import com.talreren.base.frame.widget.BaseFailLayout;
import com.talreren.base.layout.state.PageState;

/**
 * 布局组件配置类
 */
public class BaseLayoutConfig {

    private PageState pageState;
    private LoadingListener loadingListener;
    private LayoutFactory layoutFactory;

    /**
     * The holder is loaded on the first getInstance call, and JVM class initialization makes that
     * creation thread-safe.
     */
    private static class InstanceHolder {
        static BaseLayoutConfig instance = new BaseLayoutConfig();
    }

    /**
     * Private so getInstance is the only way to obtain the instance.
     */
    private BaseLayoutConfig() {}

    public static BaseLayoutConfig getInstance() {
        return InstanceHolder.instance;
    }

    public LayoutFactory getLayoutFactory() {
        return layoutFactory;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public PageState getPageState() {
        return pageState;
    }

    //设置页面状态
    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    //设置加载监听
    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    //设置布局工厂监听
    public void setLayoutFactory(LayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
    }

    //加载监听
    public interface LoadingListener {
        void initStatusBar(ImmersionBar bar, boolean cancelTouch);
    }

    //布局工厂
    public interface LayoutFactory {
        BaseFailLayout createFailLayout(Context context);
        BaseEmptyLayout createEmptyLayout(Context context);
    }
}
