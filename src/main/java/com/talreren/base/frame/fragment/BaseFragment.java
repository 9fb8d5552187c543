/*
 * Fragment base that caches its inflated root across view recreation and runs initViews, initData,
 * initListeners and loadData in onViewCreated unless shouldInit returns false. It can swap the
 * content for a failure layout: showNetErrorView adds the fail layout to the root and hides the
 * content when the two are different views. The reload and refresh buttons call retry, which by
 * default removes the extra layouts again. Activities started from a fragment use a slide
 * transition.
 */
package com.talreren.base.frame.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talreren.base.R;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.frame.widget.BaseEmptyLayout;
import com.talreren.base.frame.widget.BaseFailLayout;
import com.talreren.base.frame.widget.DefaultFailLayout;
import com.talreren.base.layout.BaseLayoutConfig;
import com.talreren.base.view.BaseView;

import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BaseFragment extends RxFragment implements BaseView {
    public BaseFragmentActivity activity;
    protected View rootView;
    protected View contentView;
    private BaseEmptyLayout emptyLayout;
    private BaseFailLayout failLayout;

    /**
     * 将布局在View中移除
     *
     * @param view 待移除布局
     */
    private void removeFromRootView(View view) {
        // Only a ViewGroup root can lose children; any other root makes this a no-op.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).removeView(view);
        }
    }

    protected BaseFailLayout createFailLayout() {
        final BaseLayoutConfig.LayoutFactory layoutFactory = BaseLayoutConfig.getInstance().getLayoutFactory();
        BaseFailLayout view = null;
        if (layoutFactory != null) {
            view = layoutFactory.createFailLayout(getContext());
        }
        // DefaultFailLayout is used when no factory is configured or the factory returns null.
        return view != null ? view : DefaultFailLayout.create(getContext());
    }

    protected BaseFailLayout getFailLayout() {
        // The layout is created once and cached, so every error shows the same instance.
        if (failLayout == null) {
            failLayout = createFailLayout();
        }
        return failLayout;
    }

    /**
     * @return 当前实际的根布局
     */
    public View getRootView() {
        return rootView;
    }

    protected void showContentView() {
        if (failLayout != null) {
            removeFromRootView(failLayout);
        }
        if (emptyLayout != null) {
            removeFromRootView(emptyLayout);
        }
        // In this class contentView is the root itself, so its visibility is left alone; only
        // subclasses with a separate content view toggle it.
        if (contentView != rootView) {
            contentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentView, View.VISIBLE);
        }
    }

    /**
     * The default retry only restores the content; a subclass can override it to reload data.
     */
    protected void retry() {
        showContentView();
    }

    protected void addToRootView(View contentView) {
        if (rootView instanceof ViewGroup) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                ((ViewGroup) rootView).removeView(contentView);
                ((ViewGroup) rootView).addView(contentView, params);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected <T extends View> T findView(int resId) {
        return contentView.findViewById(resId);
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
            // Inflated only once. On later calls the cached root is detached from its old parent.
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // addView rejects a child that still has a parent, so the cached root must be
                // freed before the new container takes it.
                parent.removeView(rootView);
            }
        }
        // Without a separate content layout, the content is the root.
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ZACurrentFragment:-----", getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable content view consumes touches, so taps on empty areas do not fall through to
        // views behind this fragment.
        contentView.setClickable(true);
        // Returning false skips all four hooks, but the content stays clickable.
        if (!shouldInit()) {
            return;
        }
        initViews();
        initData();
        initListeners();
        loadData();
    }

    @Override
    public void showNetErrorView() {
        // getFailLayout fills the field lazily; the null check after it stops here when no layout
        // could be made.
        if (failLayout == null) {
            failLayout = getFailLayout();
        }
        if (failLayout == null) {
            return;
        }
        addToRootView(failLayout);
        if (contentView != rootView) {
            contentView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentView, View.GONE);
        }
        // New listeners are set on each call, and both buttons lead to retry.
        failLayout.getReloadLayout().setOnClickListener(new ReloadClickListener(this));
        failLayout.getRefreshBtn().setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity() is null once detached, so this needs an attached fragment.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 获取布局Id
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化加载的数据
     */
    public abstract void initData();

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 初始化事件
     */
    public abstract void initListeners();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 是否在onViewCreated中执行initViews、initData等一系列初始化操作，默认返回true
     *
     * @return true:执行初始化     false:不执行初始化
     */
    protected boolean shouldInit() {
        return true;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }
}
