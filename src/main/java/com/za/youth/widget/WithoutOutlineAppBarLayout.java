/*
 * AppBarLayout whose two constructors both clear the outline provider. Instances inflated from XML
 * and instances built in code alike therefore draw no outline.
 */
package com.za.youth.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 去除阴影效果的AppbarLayout
 */
public class WithoutOutlineAppBarLayout extends AppBarLayout {

    public WithoutOutlineAppBarLayout(Context context) {
        this(context, null);
    }

    public WithoutOutlineAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearOutlineProvider();
    }

    // 去除AppBarLayout阴影
    private void clearOutlineProvider() {
        // setOutlineProvider exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(null);
        }
    }

}
