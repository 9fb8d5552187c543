/*
 * Base activity that inflates the subclass's layout and then runs its data and listener setup
 * hooks in a fixed order.
 */
package com.renvovia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 通用未绑定ui
 */

public abstract class BasicActivity extends RxAppCompatActivity implements BasicContract {

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the hook sees the bundle before any framework setup.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so layout_* attributes on the layout's root element are not
        // applied.
        contentView = getInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initData();
        initListeners();
    }
    
    @Override
    public void initListeners() {
    }

    /**
     * 获取ContentView的布局生成器
     *
     * @return LayoutInflater
     */
    public LayoutInflater getInflater() {
        return LayoutInflater.from(this);
    }

    @Override
    public Context context() {
        return this;
    }
}
