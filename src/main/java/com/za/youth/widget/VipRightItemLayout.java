/*
 * ConstraintLayout holding views for one VIP benefit cell: four border lines, an icon, a main
 * title and a subtitle. Each border setter passes the same visibility to the view and to VdsAgent.
 * The content setters show their view before filling it, and the resource-id overloads delegate to
 * them.
 */
package com.za.youth.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

public class VipRightItemLayout extends ConstraintLayout {

    private ConstraintLayout rightItemLayout;
    private View leftLine;
    private View topLine;
    private View rightLine;
    private View bottomLine;
    private ImageView iconView;
    private BoldTextView mainTitleText;
    private TextView subTitleText;

    public ConstraintLayout getVipRightItemLayout() {
        return rightItemLayout;
    }

    /**
     * Visibility values are the View constants VISIBLE, INVISIBLE or GONE. INVISIBLE keeps the
     * line's space, while GONE removes it.
     */
    public void setVipRightItemTopLineVisibility(int visibility) {
        topLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(topLine, visibility);
    }

    public void setVipRightItemBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(bottomLine, visibility);
    }

    public void setVipRightItemLeftLineVisibility(int visibility) {
        leftLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(leftLine, visibility);
    }

    public void setVipRightItemRightLineVisibility(int visibility) {
        rightLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(rightLine, visibility);
    }

    /**
     * Makes the icon visible before setting it, so a null drawable leaves a visible, empty icon
     * view.
     */
    public void setVipRightIcon(@Nullable Drawable drawable) {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    /**
     * The id is resolved with ContextCompat against this view's context, then passed to the
     * Drawable overload.
     */
    public void setVipRightIcon(@DrawableRes int resId) {
        setVipRightIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Shows the main title, reports the change to VdsAgent and then sets the text. The
     * string-resource overload below resolves its id and calls this.
     */
    public void setVipRightMianTitleText(CharSequence text) {
        mainTitleText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mainTitleText, View.VISIBLE);
        mainTitleText.setText(text);
    }

    public void setVipRightMianTitleText(@StringRes int resId) {
        setVipRightMianTitleText(getResources().getString(resId));
    }

    public void setVipRightSubTitleText(CharSequence text) {
        subTitleText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(subTitleText, View.VISIBLE);
        subTitleText.setText(text);
    }

    public void setVipRightSubTitleText(@StringRes int resId) {
        setVipRightSubTitleText(getResources().getString(resId));
    }

    private int getLayoutResId() {
        return R.layout.vip_right_item_layout;
    }

    protected VipRightItemLayout() {
        super(null);
    }

}
