/*
 * Dialog-fragment counterpart of the base fragment: it delegates view work and lifecycle calls to
 * a FragmentDelegate the same way, and keeps the host activity from onAttach as its context.
 * context, getContext and requireHostActivity all return that stored activity.
 */
package com.renvovia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.HashMap;

/**
 * 通用Popup
 */

public abstract class BasicPopupFragment extends RxDialogFragment implements BasicContract {
    private FragmentDelegate mDelegate;

    @Override
    public void initListeners() {

    }

    /**
     * 获得当前的上下文对象
     */
    public final FragmentActivity requireHostActivity() {
        // Returns null before onAttach has run.
        return mActivity;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    private HashMap viewCache;

    public FragmentActivity mActivity;

    @Override
    public Context context() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        // Overrides the framework getContext so callers get the stored activity; it is null until
        // onAttach.
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, as in the plain fragment; onCreateView relies on it being
        // set.
        mDelegate = new FragmentDelegate(this);
        mDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mDelegate.onCreateView();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
