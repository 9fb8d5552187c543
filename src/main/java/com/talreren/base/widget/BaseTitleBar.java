package com.talreren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.R;

/**
 * The title bar of the base screens: a back button on the left, the title in the middle, and a
 * text or an icon on the right, each hidden until it is set.
 */
public class BaseTitleBar extends RelativeLayout {

    private ImageView leftImage;
    private View titleLayout;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_base_title_bar, this, true);
        leftImage = findViewById(R.id.base_title_left_image);
        titleLayout = findViewById(R.id.base_title_layout);
        titleText = findViewById(R.id.base_title_text);
        rightText = findViewById(R.id.base_title_right_text);
        rightImage = findViewById(R.id.base_title_right_image);
    }

    private static void show(View view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(view, visibility);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleText(int titleId) {
        titleText.setText(titleId);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    /**
     * Sets what the back button does.
     */
    public void setLeftListener(View.OnClickListener listener) {
        show(leftImage, true);
        leftImage.setOnClickListener(listener);
    }

    public void setLeftBackListener(View.OnClickListener listener) {
        setLeftListener(listener);
    }

    public void setLeftImage(int resId, View.OnClickListener listener) {
        leftImage.setImageResource(resId);
        setLeftListener(listener);
    }

    public void setLeftIcon(int resId, View.OnClickListener listener) {
        setLeftImage(resId, listener);
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        setLeftImage(resId, listener);
    }

    /**
     * Hides the back button.
     */
    public void hideBackButton() {
        show(leftImage, false);
    }

    /**
     * Hides the right text and icon.
     */
    public void hideRightViews() {
        show(rightText, false);
        show(rightImage, false);
    }

    /**
     * Shows a text on the right, as setRightText.
     */
    public void showRightText(int textId, View.OnClickListener listener) {
        setRightText(textId, listener);
    }

    public void setRightText(int textId, View.OnClickListener listener) {
        rightText.setText(textId);
        rightText.setOnClickListener(listener);
        show(rightImage, false);
        show(rightText, true);
    }

    public void setRightButton(int textId, View.OnClickListener listener) {
        setRightText(textId, listener);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Enables or disables the right text (its colour follows a state list when one is set).
     */
    public void setRightTextState(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public TextView getRightView() {
        return rightText;
    }

    /**
     * Shows an icon on the right. Its holder, rl_operation, takes the tap, so a screen whose
     * onClick switches on ids reads rl_operation.
     */
    public void setRightIcon(int resId, View.OnClickListener listener) {
        rightImage.setImageResource(resId);
        findViewById(R.id.rl_operation).setOnClickListener(listener);
        show(rightText, false);
        show(rightImage, true);
    }

    public ImageView getRightImage() {
        return rightImage;
    }
}
