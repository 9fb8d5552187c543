/*
 * Builds a reusable list row: the constructor inflates a layout into this RelativeLayout, binds
 * its child views to protected fields, then applies the ListItemLayout XML attributes for padding,
 * icons, title, content text, arrow and divider line. Subclasses can swap the layout through
 * getLayoutResId and rebind through initViews, but the new layout must supply the ids and parent
 * types that parseAttributes expects. After construction the public setters change the same child
 * views, the text and icon setters also make their view visible, and several setters report
 * visibility changes to VdsAgent.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.widget.red_dot.RedDotView;
import com.talreren.base.util.DimensionUtils;

public class ListItemLayout extends RelativeLayout {

    /**
     * Parent of the icons and texts; parseAttributes casts their layout params to
     * LinearLayout.LayoutParams, so they must sit directly inside a LinearLayout.
     */
    protected LinearLayout container;

    protected ImageView leftIcon;
    protected TextView titleText;
    protected ImageView arrowIcon;
    protected TextView contentText;
    protected ImageView rightIcon;
    protected RedDotView redDot;
    protected View line;

    public ListItemLayout(Context context) {
        this(context, null);
    }

    public ListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: views must be inflated before initViews can find them, and
     * parseAttributes dereferences the fields initViews sets. Overrides of getLayoutResId and
     * initViews run during this super call, before any subclass field initializers.
     */
    public ListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the whole row take clicks and pressed state, not only its children.
        setClickable(true);

        // attachToRoot is true, so the inflated children become direct children of this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        initViews();
        parseAttributes(attrs);
    }

    protected int getLayoutResId() {
        return R.layout.layout_list_item;
    }

    /**
     * Each id must exist in the inflated layout; every field but redDot is dereferenced in
     * parseAttributes, so a missing id makes construction fail.
     */
    protected void initViews() {
        container = findViewById(R.id.list_item_container);
        leftIcon = findViewById(R.id.list_item_left_icon);
        titleText = findViewById(R.id.list_item_title);
        arrowIcon = findViewById(R.id.list_item_arrow);
        contentText = findViewById(R.id.list_item_content);
        rightIcon = findViewById(R.id.list_item_right_icon);
        redDot = findViewById(R.id.list_item_red_dot);
        line = findViewById(R.id.line);
    }

    protected void parseAttributes(AttributeSet attrs) {
        // The array is recycled at the end.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemLayout);

        // container
        int containerPaddingLeft = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemPaddingLeft, 0);
        int containerPaddingTop = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemPaddingTop, 0);
        int containerPaddingRight = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemPaddingRight, 0);
        int containerPaddingBottom = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemPaddingBottom, 0);
        // Applied unconditionally, so any padding the layout XML gave the container is replaced,
        // with 0 for each unset side.
        container.setPadding(containerPaddingLeft, containerPaddingTop, containerPaddingRight, containerPaddingBottom);

        // left icon
        boolean leftIconVisible = a.getBoolean(R.styleable.ListItemLayout_listItemLeftIconVisible, true);
        if (!leftIconVisible) {
            leftIcon.setVisibility(View.GONE);
        }
        Drawable leftIconDrawable = a.getDrawable(R.styleable.ListItemLayout_listItemLeftIcon);
        if (leftIconDrawable != null) {
            leftIcon.setImageDrawable(leftIconDrawable);
        }
        int leftIconMarginLeft = (int) a.getDimension(R.styleable.ListItemLayout_listItemLeftIconMarginLeft, 0);
        // The margin is always written, so an unset attribute resets the layout's margin to 0.
        LinearLayout.LayoutParams leftIconLayoutParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
        leftIconLayoutParams.leftMargin = leftIconMarginLeft;
        leftIcon.setLayoutParams(leftIconLayoutParams);

        // title text
        CharSequence titleTextString = a.getText(R.styleable.ListItemLayout_listItemTitleText);
        if (titleTextString != null) {
            titleText.setText(titleTextString);
        }
        // getDimension returns pixels, so the 17sp default is converted to pixels first to keep
        // both branches in the same unit.
        float titleTextSize = a.getDimension(R.styleable.ListItemLayout_listItemTitleSize
                , DimensionUtils.spToPx(getContext(), 17.0F));
        // setTextSize(float) reads its argument as sp, so the pixel value is converted back to sp
        // before it is applied.
        titleText.setTextSize(DimensionUtils.pxToSp(getContext(), titleTextSize));
        int titleTextColor = a.getColor(R.styleable.ListItemLayout_listItemTitleColor, ContextCompat.getColor(getContext(), R.color.list_item_title_color));
        titleText.setTextColor(titleTextColor);
        int titleTextMarginLeft = (int) a.getDimension(R.styleable.ListItemLayout_listItemTitleMarginLeft, 0);
        LinearLayout.LayoutParams titleTextLayoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        titleTextLayoutParams.leftMargin = titleTextMarginLeft;
        titleText.setLayoutParams(titleTextLayoutParams);


        // content text
        CharSequence contentTextString = a.getText(R.styleable.ListItemLayout_listItemContentText);
        // Goes through the public setter, so a non-null text also makes the content view visible.
        if (contentTextString != null) {
            setContentText(contentTextString);
        }
        CharSequence contentTextHintString = a.getText(R.styleable.ListItemLayout_listItemContentHint);
        if (contentTextHintString != null) {
            setContentTextHint(contentTextHintString);
        }
        int contentTextHintColor = a.getColor(R.styleable.ListItemLayout_listItemHintColor, ContextCompat.getColor(getContext(), R.color.list_item_hint_color));
        setContentTextHintColor(contentTextHintColor);
        float contentTextSize = a.getDimension(R.styleable.ListItemLayout_listItemContentSize
                , DimensionUtils.spToPx(getContext(), 14.0F));
        // The int cast drops any fractional sp, unlike the title, which keeps its float size.
        setContentTextSize((int) DimensionUtils.pxToSp(getContext(), contentTextSize));
        int contentTextColor = a.getColor(R.styleable.ListItemLayout_listItemContentColor, ContextCompat.getColor(getContext(), R.color.list_item_content_color));
        setContentTextColor(contentTextColor);
        // Read after the text and hint setters, so a false value hides the content even when text
        // or a hint was given.
        boolean contentTextVisible = a.getBoolean(R.styleable.ListItemLayout_listItemContentVisible, true);
        if (!contentTextVisible) {
            setContentTextVisible(View.GONE);
        }
        int contentTextMarginRight = (int) a.getDimension(R.styleable.ListItemLayout_listItemContentMarginRight, 0);
        LinearLayout.LayoutParams contentTextLayoutParams = (LinearLayout.LayoutParams) contentText.getLayoutParams();
        contentTextLayoutParams.rightMargin = contentTextMarginRight;
        setContentTextLayoutParams(contentTextLayoutParams);

        // arrow icon
        boolean arrowIconVisible = a.getBoolean(R.styleable.ListItemLayout_listItemArrowIconVisible, true);
        if (!arrowIconVisible) {
            arrowIcon.setVisibility(View.GONE);
        }
        Drawable arrowIconDrawable = a.getDrawable(R.styleable.ListItemLayout_listItemArrowIcon);
        if (arrowIconDrawable != null) {
            arrowIcon.setImageDrawable(arrowIconDrawable);
        }

        // right icon
        Drawable rightIconDrawable = a.getDrawable(R.styleable.ListItemLayout_listItemRightIcon);
        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        }
        int rightIconMarginRight = (int) a.getDimension(R.styleable.ListItemLayout_listItemRightIconMarginRight, 0);
        // the right icon uses its own layout params object
        LinearLayout.LayoutParams rightIconLayoutParams = (LinearLayout.LayoutParams) rightIcon.getLayoutParams();
        rightIconLayoutParams.rightMargin = rightIconMarginRight;
        rightIcon.setLayoutParams(rightIconLayoutParams);
        // Visibility is applied after the drawable and margin, so a hidden icon still keeps them
        // for a later setRightIcon or setRightIconVisible call.
        boolean rightIconVisible = a.getBoolean(R.styleable.ListItemLayout_listItemRightIconVisible, true);
        if (!rightIconVisible) {
            rightIcon.setVisibility(View.GONE);
        }

        // line
        boolean lineVisible = a.getBoolean(R.styleable.ListItemLayout_listItemLineVisible, true);
        if (!lineVisible) {
            line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(line, View.GONE);
        }
        // The line is cast to RelativeLayout.LayoutParams, so it must be a direct child of this
        // RelativeLayout; the margins are in whole pixels.
        LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
        lineLayoutParams.leftMargin = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemLineMarginLeft, 0);
        lineLayoutParams.rightMargin = a.getDimensionPixelOffset(R.styleable.ListItemLayout_listItemLineMarginRight, 0);
        line.setLayoutParams(lineLayoutParams);

        // After recycle the array must not be read again; every attribute is read above this
        // point.
        a.recycle();
    }

    /**
     * 获取标题内容
     *
     * @return
     */
    public CharSequence getTitleText() {
        return titleText.getText();
    }

    /**
     * 获取内容
     *
     * @return
     */
    public CharSequence getContentText() {
        return contentText.getText();
    }

    /**
     * 获取红点
     *
     * @return
     */
    public RedDotView getRedDot() {
        return redDot;
    }

    /**
     * 获取左侧图标
     *
     * @return
     */
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * 获取右侧图标
     *
     * @return
     */
    public ImageView getRightIcon() {
        return rightIcon;
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitleText(@StringRes int text) {
        setTitleText(getResources().getString(text));
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitleText(CharSequence text) {
        // Forces the title visible, so a title hidden earlier reappears when text is set.
        titleText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(titleText, VISIBLE);
        titleText.setText(text);
    }

    /**
     * 设置标题字体大小
     *
     * @param fontSize
     */
    public void setTitleTextSize(int fontSize) {
        // The value is read as sp by TextView.setTextSize.
        titleText.setTextSize(fontSize);
    }

    /**
     * 设置标题颜色
     *
     * @param colorId
     */
    public void setTitleTextColor(@ColorRes int colorId) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * 设置内容，<b>注意:</b>当有内容时会隐藏 content_text_hint
     *
     * @param text
     */
    public void setContentText(@StringRes int text) {
        setContentText(getResources().getString(text));
    }

    /**
     * 设置内容，<b>注意:</b>当有内容时会隐藏 content_text_hint
     *
     * @param text
     */
    public void setContentText(CharSequence text) {
        // Makes the content visible even if it was set GONE through listItemContentVisible or
        // setContentTextVisible.
        contentText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(contentText, VISIBLE);
        contentText.setText(text);
    }

    /**
     * 设置内容颜色
     *
     * @param color
     */
    public void setContentTextColor(@ColorInt int color) {
        contentText.setTextColor(color);
    }

    /**
     * 设置内容颜色
     *
     * @param colorRes
     */
    public void setContentTextColorRes(@ColorRes int colorRes) {
        contentText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 设置内容字体大小
     *
     * @param fontSize
     */
    public void setContentTextSize(int fontSize) {
        contentText.setTextSize(fontSize);
    }

    /**
     * 设置内容是否可见
     *
     * @param visibility
     */
    public void setContentTextVisible(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        contentText.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(contentText, visibility);
    }

    /**
     * 设置内容区域提示
     *
     * @param redId
     */
    public void setContentTextHint(@StringRes int redId) {
        setContentTextHint(getResources().getString(redId));
    }

    /**
     * 设置内容区域提示
     *
     * @param hintText
     */
    public void setContentTextHint(CharSequence hintText) {
        // Makes the content view visible so the hint can be seen; TextView shows the hint only
        // while the text is empty.
        contentText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(contentText, VISIBLE);
        contentText.setHint(hintText);
    }

    /**
     * 设置内容区域提示颜色
     *
     * @param redId
     */
    public void setContentTextHintColor(int redId) {
        // Takes a resolved ARGB color value, the same kind parseAttributes passes, not a color
        // resource id.
        contentText.setHintTextColor(redId);
    }

    /**
     * 设置内容布局参数
     *
     * @param layoutParams
     */
    public void setContentTextLayoutParams(LinearLayout.LayoutParams layoutParams) {
        contentText.setLayoutParams(layoutParams);
    }

    /**
     * 设置右侧图标
     *
     * @param redId
     */
    public void setRightIcon(@DrawableRes int redId) {
        setRightIcon(ContextCompat.getDrawable(getContext(), redId));
    }

    /**
     * 设置右侧图标
     *
     * @param drawable
     */
    public void setRightIcon(Drawable drawable) {
        // Shows the icon even if the listItemRightIconVisible attribute hid it.
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(drawable);
    }

    /**
     * 设置左侧图标
     *
     * @param redId
     */
    public void setLeftIcon(@DrawableRes int redId) {
        setLeftIcon(ContextCompat.getDrawable(getContext(), redId));
    }

    /**
     * 设置左侧图标
     *
     * @param drawable
     */
    public void setLeftIcon(Drawable drawable) {
        // Shows the icon even if the listItemLeftIconVisible attribute hid it.
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setImageDrawable(drawable);
    }

    /**
     * 设置箭头是否显示
     *
     * @param visibility
     */
    public void setArrowIconVisible(int visibility) {
        arrowIcon.setVisibility(visibility);
    }

    /**
     * 设置左侧图标是否可见
     *
     * @param visibility
     */
    public void setLeftIconVisible(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setRedDotVisible(boolean visible) {
        // The null check lets this method run when the inflated layout has no list_item_red_dot
        // view; the mapping is true to VISIBLE and false to GONE.
        if (null != redDot) {
            int visibility = visible ? VISIBLE : GONE;
            redDot.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(redDot, visibility);
        }
    }

    /**
     * set right icon visible
     *
     * @param visible
     */
    public void setRightIconVisible(int visible) {
        rightIcon.setVisibility(visible);
    }

    /**
     * 设置底线是否展示
     */
    public void setLineVisibility(int lineVisibility) {
        line.setVisibility(lineVisibility);
        VdsAgent.onSetViewVisibility(line, lineVisibility);
    }
}
