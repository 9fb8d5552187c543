/*
 * Abstract RelativeLayout base for the view shown when loading fails. After inflation it calls
 * bindViews. Then, if the subclass returns a refresh button and the context is a BaseActivity, it
 * gives that button a BaseFailReloadListener, so a tap calls the activity's onReload. Subclasses
 * supply the button, the image and the failure text.
 */
package com.talreren.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talreren.base.frame.activity.BaseActivity;

public abstract class BaseFailLayout extends RelativeLayout {

    public BaseFailLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseFailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定控件
     **/
    public abstract void bindViews();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run before getRefreshBtn, because the shown subclass returns a field that
        // bindViews assigns. The BaseActivity check that follows guards the cast in the listener,
        // so in any other context the button gets no click handler.
        bindViews();
        //增加点击事件处理逻辑
        if (getRefreshBtn() != null && getContext() instanceof BaseActivity) {
            // 带有reload回调的情况
            getRefreshBtn().setOnClickListener(new BaseFailReloadListener(this));
        }
    }

    /**
     * 返回加载失败布局，建议返回的布局包括加载失败的图片和文字描述
     **/
    public View getReloadLayout() {
        return this;
    }

    /**
     * 获取重新加载按钮，用户点击之后会调用BaseActivity的onReload
     **/
    public abstract View getRefreshBtn();

    /**
     * 设置加载失败时候显示的图片
     **/
    public abstract void setFailImgRes(int resID);

    /**
     * 设置加载失败时候显示的文字描述，认为是加载失败的错误提示
     **/
    public abstract void setFailText(String failText);
}
