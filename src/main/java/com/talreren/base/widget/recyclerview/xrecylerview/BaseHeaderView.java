/*
 * Abstract pull-to-refresh header built on LinearLayout. It gives RefreshHeader no-op onMove and
 * onRefreshComplete, and an onRelease that returns false. Subclasses supply state, visible height,
 * arrow, progress style and expansion, with the shared state field starting at 0.
 */
package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseHeaderView extends LinearLayout implements RefreshHeader {
    protected int state = 0;

    public BaseHeaderView(Context context) {
        super(context);
    }

    public abstract void setState(int state);

    public abstract int getState();

    @Override
    public void onMove(float delta) {
    }

    @Override
    public boolean onRelease() {
           return false;
    }

    public abstract void setVisibleHeight(int height);

    public abstract int getVisibleHeight();

    public abstract void setArrowImageView(int resid);

    public abstract void setProgressStyle(int style);

    public abstract int getExpandedHeight();

    @Override
    public void onRefreshComplete() {

    }

    public abstract void expand();

}
