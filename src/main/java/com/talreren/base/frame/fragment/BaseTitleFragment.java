/*
 * Fragment base that puts the subclass layout under a title bar. It inflates the shared
 * activity_za_base frame as the root and the subclass layout as a separate contentView.
 * onViewCreated inserts the content below the bar, looks the bar up, then lets BaseFragment run
 * the init hooks. Because content and root differ here, BaseFragment's error view hides and shows
 * the content.
 */
package com.talreren.base.frame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.R;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.BaseTitleBar;

/**
 * 带标题栏的Fragment
 */

public abstract class BaseTitleFragment extends BaseFragment {

    private BaseTitleBar titleBar;

    private void initTitleBar(){
        titleBar = rootView.findViewById(R.id.title_bar);
    }

    @Override
    protected void addToRootView(View contentView) {
        // Only a detached view is inserted, so repeated calls, including showNetErrorView with a
        // fail layout already added, change nothing.
        if (contentView.getParent() == null) {
            ViewGroup rootLayout = rootView.findViewById(R.id.base_root_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = DimensionUtils.getTitleBarHeight(getContext());
            // Called from onViewCreated, titleBar is still null, so the first insert always uses
            // the full title bar height.
            if (titleBar != null && titleBar.getVisibility() == View.GONE) {
                params.topMargin = 0;
            }
            rootLayout.removeView(contentView);
            rootLayout.addView(contentView, 0, params);
        }
    }

    protected void setTitleBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleBar.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(titleBar, visibility);
        final FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.topMargin = visible ? DimensionUtils.getTitleBarHeight(getContext()) : 0;
        contentView.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseFragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_za_base, null);
            // Both views are inflated once with the root; when the view is recreated, the cached
            // pair is reused.
            contentView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This must come before super.onViewCreated so the content is in place before initViews
        // and the other hooks run.
        addToRootView(contentView);
        contentView.setClickable(true);
        initTitleBar();
        super.onViewCreated(view, savedInstanceState);
    }
}
