/*
 * Abstract RelativeLayout base for the view shown when there is no data. Subclasses find their
 * child views in bindViews, then expose a reload button and accept an image and tip text.
 * getEmptyLayout returns the view itself unless a subclass overrides it.
 */
package com.talreren.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseEmptyLayout extends RelativeLayout {

    public BaseEmptyLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after XML inflation has added the children, so findViewById calls in
        // bindViews can see them.
        bindViews();
    }

    //绑定控件
    public abstract void bindViews();

    //返回空数据布局
    public View getEmptyLayout() {
        return this;
    }

    //获取重新加载按钮
    public abstract View getRefreshBtn();

    //设置空数据时候显示的图片
    public abstract void setEmptyImgRes(int resID);

    //设置空数据时候显示的文字描述
    public abstract void setEmptyTips(String emptyTips);

}
