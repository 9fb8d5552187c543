/*
 * Lays children out left to right and starts a new row when the next child would pass the right
 * padding. With a nonzero type it stops at the first child that does not fit instead of wrapping.
 * onMeasure and onLayout run the same walk over visible children, one to size the view and one to
 * place them, so any change to the row rule must be made in both. setItems builds one styled
 * TextView per FlowItem. Spacing, type and the ems limit come from XML attributes or setters.
 */
package com.talreren.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talreren.base.R;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

/**
 * FlowLayout
 * 流布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * 0 wraps children onto more rows. Any other value keeps one row, and children from the first
     * one that does not fit onward are neither measured nor placed.
     */
    private int type;
    /**
     * Gaps in pixels between items in a row and between rows, 4dp by default. They are floats, so
     * each compound addition to an int offset truncates the sum.
     */
    private float horizontalSpace;
    private float verticalSpace;

    /**
     * 设置TextView的最大ems,如果maxEms 不等与0 和 Integer.MAX_VALUE，会将TextView 设置成单行，并设置省略号
     */
    private int maxEms = Integer.MAX_VALUE;

    /**
     * The shorter constructors chain to the three-argument one, so initPadding runs twice; the
     * second call just recomputes the same values.
     */
    public FlowLayout(Context context) {
        this(context, null);
        initPadding();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPadding();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        type = typedArray.getInt(R.styleable.FlowLayout_type, 0);
        horizontalSpace = typedArray.getDimension(R.styleable.FlowLayout_horizontalSpace, DimensionUtils.dpToPx(getContext(), 4));
        verticalSpace = typedArray.getDimension(R.styleable.FlowLayout_verticalSpace, DimensionUtils.dpToPx(getContext(), 4));
        // Integer.MAX_VALUE, the default, means no limit.
        maxEms = typedArray.getInt(R.styleable.FlowLayout_textViewMaxEms, Integer.MAX_VALUE);
        initPadding();
        typedArray.recycle();
    }

    /**
     * A null or empty list returns before removeAllViews, so the previous items stay on screen.
     * Only the width and height of the LinearLayout params are read later; their margins are
     * ignored.
     */
    public void setItems(List<FlowItem> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        removeAllViews();
        for (FlowItem item : itemList) {
            TextView textView = new TextView(getContext());
            /* 设置TextView的属性 */
            applyItemStyle(textView, item);
            /* 设置TextView的内容 */
            textView.setText(item.text);
            /* 添加View */
            addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    private void setTextViewStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        textView.setTextColor(getContext().getResources().getColor(R.color.flow_item_text_color));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.flow_label_bg));
        if (maxEms != 0 && maxEms != Integer.MAX_VALUE) {
            textView.setMaxEms(maxEms);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(1);
        }
    }

    /**
     * Each label gets 12dp text, centred, with the 8dp by 3dp padding from initPadding.
     * item.textColor is used as a color int, not a resource ID. A maxEms other than 0 or
     * Integer.MAX_VALUE limits the width to one line ending in an ellipsis.
     */
    private void applyItemStyle(TextView textView, FlowItem item) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        textView.setTextColor(item.textColor);
        textView.setBackground(item.background);
        if (maxEms != 0 && maxEms != Integer.MAX_VALUE) {
            textView.setMaxEms(maxEms);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(1);
        }
    }

    /**
     * Inner padding of each label in pixels; it must be set before setItems runs, which all
     * constructors ensure.
     */
    private int paddingX;
    private int paddingY;

    private void initPadding() {
        paddingX = DimensionUtils.dpToPx(getContext(), 8);
        paddingY = DimensionUtils.dpToPx(getContext(), 3);
    }

    /**
     * Places children using the sizes from onMeasure. width is this view's own width, and offsets
     * start inside the left and top padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int offsetX = paddingLeft;
        int offsetY = paddingTop;
        int childCount = getChildCount();

        int maxItemHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int itemWidth = child.getMeasuredWidth();
            int itemHeight = child.getMeasuredHeight();
            // The row height is updated before the wrap check, so it includes the child that
            // wraps. Rows of 30px followed by a 50px child that wraps move down by 50 plus
            // verticalSpace. onMeasure does the same, so the two stay in agreement.
            maxItemHeight = Math.max(itemHeight, maxItemHeight);

            //如果当前item + 一侧的padding 大于解析的宽度，另起一行
            if (offsetX + itemWidth + paddingRight > width) {
                // The wrap test just above: with width 300, right padding 10, offsetX 250 and a
                // 50px child, 250 + 50 + 10 = 310 > 300. Then the return leaves this child and all
                // later ones unplaced, matching the break in onMeasure.
                if (type != 0) {
                    return;
                }
                offsetY += maxItemHeight + verticalSpace;
                offsetX = paddingLeft;
                maxItemHeight = itemHeight;
            }
            //设置布局在父布局中的位置
            child.layout(offsetX, offsetY, offsetX + itemWidth, offsetY + itemHeight);
            // The float gap is truncated: offsetX 10, a child 50 wide and a gap of 4.5 give (int)
            // 64.5 = 64.
            offsetX += itemWidth + horizontalSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is the spec size only under EXACTLY. Under AT_MOST or UNSPECIFIED, resolveSize(0,
        // …) returns 0, and then every child starts a new row.
        int width = ViewGroup.resolveSize(0, widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childCount = getChildCount();
        int offsetX = paddingLeft;
        int offsetY = paddingTop;

        int maxItemHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            //计算子控件的宽高
            ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
            // Each child is measured against this view's spec minus its padding, so one item can
            // be as wide as the content area.
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, childLayoutParams.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childLayoutParams.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            maxItemHeight = Math.max(childHeight, maxItemHeight);
            //如果当前item + 一侧的padding 大于解析的宽度，另起一行
            if (offsetX + childWidth + paddingRight > width) {
                // When type is nonzero, measuring stops here, and the height covers only the first
                // row.
                if (type != 0) {
                    break;
                }
                // On a wrap, offsetX is reset to the left padding and then moved past this child,
                // which places it first on the new row, as onLayout does.
                offsetY += maxItemHeight + verticalSpace;
                offsetX = paddingLeft;
                maxItemHeight = childHeight;
                offsetX += childWidth + horizontalSpace;
            } else {
                offsetX += childWidth + horizontalSpace;
            }
        }

        // Height is the last row's top plus its tallest item plus the bottom padding. With no
        // padding, two rows of 30 and a verticalSpace of 4: offsetY is 34 and height is 64, then
        // resolveSize applies any limit from the spec.
        int height = offsetY + maxItemHeight + paddingBottom;
        height = ViewGroup.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The setters only store values and do not request layout, so a change shows on the next
     * measure and layout pass.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    /**
     * One label's data. The empty constructor leaves text and background null and textColor 0,
     * which is a fully transparent color.
     */
    public static class FlowItem {

        public String text;
        public int textColor;
        public Drawable background;

        public FlowItem() {
        }

        public FlowItem(String text, int textColor, Drawable background) {
            this.text = text;
            this.textColor = textColor;
            this.background = background;
        }
    }
}
