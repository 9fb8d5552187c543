/*
 * Moves and shrinks a view as the AppBarLayout it depends on collapses. layoutDependsOn records
 * the view's starting X and Y the first time it sees an AppBarLayout. onDependentViewChanged then
 * turns the bar's offset into a collapse fraction. That fraction drives the scale, from 1 down to
 * minScale, and shifts the view by fixed ranges read from XML attributes in the two-argument
 * constructor.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.za.youth.R;
import com.talreren.log.Logger;

/**
 * 昵称
 *
 */

public class NickNameBehavior extends CoordinatorLayout.Behavior<View> {
    /**最大X每次滚动的偏移量*/
    private int xScrollRange = 0;
    /**最大Y每次滚动的偏移量*/
    private int yScrollRange = 0;
    /**最小缩放比例*/
    private float minScale = 0.75f;
    /**原始值*/
    private float defaultValue = 0;
    /**
     * Zero doubles as "not yet recorded", so a view whose real position is 0 is re-read on every
     * layoutDependsOn call.
     */
    private float originX = defaultValue;
    private float originY = defaultValue;

    int mode = 0;


    public NickNameBehavior(){}
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if(dependency instanceof AppBarLayout) {
            if(originY == defaultValue) {
                originY = child.getY();
            }
            if(originX == defaultValue) {
                originX = child.getX();
            }
            return true;
        }
        return false;
    }

    /***
     *当dependency发生变化的时候会回调
     * */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        AppBarLayout  appBarLayout = (AppBarLayout ) dependency;
        // Assumes the dependency is an AppBarLayout whose layout behavior is an
        // AppBarLayout.Behavior; otherwise the casts fail.
        final int totalScrollRange = appBarLayout.getTotalScrollRange();

        Toolbar toolbar = appBarLayout.findViewById(R.id.toolbar);
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        final int topAndBottomOffset = behavior.getTopAndBottomOffset();//获取滚动的偏移量
        //计算缩放比例
        float offsetPercent = totalScrollRange == 0 ? 0 : (Math.abs(topAndBottomOffset)*100/totalScrollRange)*0.01f;
        // At 0.18 the scale is 0.75 + 0.25 * 0.82 = 0.955; fully collapsed gives 0.75.
        float scale = minScale+(1-minScale)*(1-offsetPercent);

        float scrollX = xScrollRange*offsetPercent;
        // X moves right and Y moves up by the same fraction of their ranges, both counted from the
        // recorded origin.
        float settleX = originX+scrollX;
        float scrollY = yScrollRange*offsetPercent;
        float settleY = originY-scrollY;


        //设置缩放
        ViewCompat.setScaleX(child,scale);
        ViewCompat.setScaleY(child,scale);
        //设置位移
        ViewCompat.setX(child,settleX);
        ViewCompat.setY(child,settleY);


        Logger.debug("自定义behavior","child的X"+originX+" ;      "
                + "child的settleX"+settleX+"\n"
                + "child的Y"+originY+";           "
                + "child的settleY"+settleY+"\n"
                + "child的scrollX"+scrollX+";              "
                + "child的scrollY"+scrollY+"\n"
                + "child的scale"+scale+"\n"
                + "AppBarLayout的totalScrollRange"+totalScrollRange+"\n"
                +"AppbarLayout的topAndBottomOffset"+topAndBottomOffset);
        // Returns the base class result after changing the child's scale and position.
        return super.onDependentViewChanged(parent, child, dependency);
    }


    public NickNameBehavior(Context context,AttributeSet attrs){
        super(context,attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NickNameBehavior);

        // Both ranges default to 0 px when the attribute is absent, which leaves the view in
        // place.
        xScrollRange = a.getDimensionPixelOffset(2,0);
        yScrollRange = a.getDimensionPixelOffset(3,0);
        mode = a.getInt(1,0);
        a.recycle();
    }

}
