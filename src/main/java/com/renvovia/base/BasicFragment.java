/*
 * Base fragment that hands view creation, view lookup, toasts and lifecycle work to a
 * FragmentDelegate created in onCreate. The inflater and container passed to onCreateView are
 * ignored because the delegate supplies the view. The delegate is notified after
 * super.onViewCreated and before super.onDestroy.
 */
package com.renvovia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.HashMap;

public abstract class BasicFragment extends RxFragment implements BasicContract {
    @Override
    public void initListeners() {
    }

    @Override
    public Context context() {
        // getContext is null while the fragment is not attached; this throws instead of returning
        // null.
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        return context;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    private HashMap viewCache;

    public <VT extends View> VT findView(int id) {
        return mDelegate.findView(id);
    }

    private FragmentDelegate mDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A new delegate is created on every onCreate, before super.onCreate, so every later
        // delegated call needs onCreate to have run first.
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

    public void showToast(String toast) {
        mDelegate.showToast(toast);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
