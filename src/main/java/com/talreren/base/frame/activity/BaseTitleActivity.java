/*
 * Activity base that wraps every subclass layout in the shared activity_za_base frame, which holds
 * a title bar and a root layout. setContentView inflates the subclass layout into mContentLayout,
 * initBaseViews places it in the root layout and wires the back arrow, and the visibility setters
 * keep the content's top margin in step with the bar. The title setters and visibility setters
 * dereference baseTitleBar, so initBaseViews must have run before them.
 */
package com.talreren.base.frame.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.BaseTitleBar;

public abstract class BaseTitleActivity extends BaseActivity {
    private BaseTitleBar baseTitleBar;

    @Override
    protected void addViewToRootLayout(View view) {
        // A view that already has a parent cannot be added again, so an attached view is left
        // where it is.
        if (view.getParent() == null) {
            ViewGroup rootLayout = find(R.id.base_root_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Content starts below the bar and drops to margin 0 only when the bar is known to be
            // GONE. Called from initBaseViews, baseTitleBar is still null, so the first insert
            // always gets the full bar height.
            params.topMargin = DimensionUtils.getTitleBarHeight(getContext());
            if (baseTitleBar != null && baseTitleBar.getVisibility() == View.GONE) {
                params.topMargin = 0;
            }
            // Index 0 makes the content the first child, so later children such as the title bar
            // draw over it.
            rootLayout.addView(view, 0, params);
        }
    }

    public BaseTitleBar getBaseTitleBar() {
        return baseTitleBar;
    }

    @Override
    protected void initBaseViews() {
        addViewToRootLayout(mContentLayout);
        baseTitleBar = find(R.id.title_bar);
        mBaseView = find(R.id.base_root_layout);
        getBaseTitleBar().setLeftBackListener(new BackClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        mContentLayout = LayoutInflater.from(this)
                .inflate(layoutResID, null);
        if (mContentLayout != null) {
            super.setContentView(R.layout.activity_za_base);
        }
    }

    /**
     * 设定返回键图片
     *
     * @param resId 图片资源Id
     */
    public void setLeftImage(int resId) {
        // FinishClickListener finishes without the ActivityHelper.beforeFinish step that the
        // default back arrow runs.
        baseTitleBar.setLeftImage(resId, new FinishClickListener(this));
    }

    /**
     * 设置标题
     *
     * @param title 标题字符串资源Id, 参照 {@link BaseTitleActivity#setTitle(String)}
     */
    @Override
    public void setTitle(@StringRes int title) {
        baseTitleBar.setTitleText(title);
    }

    /**
     * titbar区域显示为内容
     */
    protected void setTitleBarCoverContent() {
        baseTitleBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(baseTitleBar, View.VISIBLE);
        // The cast assumes the content was added through addViewToRootLayout; a zero margin with a
        // visible bar lets the bar overlap the content's top.
        final FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.topMargin = 0;
        mContentLayout.setLayoutParams(params);
    }

    /**
     * 控制头部标题栏的可见性
     *
     * @param visible 是否可见
     */
    public void setTitleBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        baseTitleBar.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(baseTitleBar, visibility);
        final FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.topMargin = visible ? DimensionUtils.getTitleBarHeight(getContext()) : 0;
        mContentLayout.setLayoutParams(params);
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        baseTitleBar.setTitleText(title);
    }
}
