package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.talreren.base.widget.LoadingDotsDrawable;

/**
 * A loading indicator: the library's turning dots, in the colour set. The indicator id picks a
 * style; the dots stand for every style.
 */
public class AVLoadingIndicatorView extends View {

    private final LoadingDotsDrawable drawable = new LoadingDotsDrawable();
    private int indicatorId;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        drawable.setCallback(this);
        setBackground(drawable);
    }

    public void setIndicatorColor(int color) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        turnWhileShown();
    }

    @Override
    protected void onDetachedFromWindow() {
        drawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        turnWhileShown();
    }

    /**
     * The dots turn while the view is shown, as a ProgressBar's do: not while it or the footer
     * that holds it is hidden (a list lays out its hidden footer row too).
     */
    private void turnWhileShown() {
        if (isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }
}
