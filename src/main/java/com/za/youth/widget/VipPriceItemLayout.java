/*
 * Compound row for one VIP price option, inflated from a fixed layout into itself. Construction
 * finds the child views, bolds the main texts and then fills them from XML attributes. The public
 * setters later override those values and make the touched view visible. The join button is
 * exposed so a container can attach its own click handling.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

public class VipPriceItemLayout extends ConstraintLayout {

    private ImageView priceTypeIcon;//价格类型 icon
    private TextView priceTypeText;//价格类型 text
    private TextView timeText;// 时长 text
    private TextView priceEverydayText;//平均每天的价钱 text
    private TextView priceText;// 价格 text
    private TextView rmbText;
    private Button joinVipButton;// 加入会员 button
    private View bottomLine;

    public VipPriceItemLayout(Context context) {
        this(context, null);
    }

    public VipPriceItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPriceItemLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        // Inflating with attachToRoot true adds the layout's views as children of this layout, so
        // initViews can find them. applyAttributes must come after initViews because it writes
        // into those fields.
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutResId(), this, true);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews() {
        priceTypeIcon = findViewById(R.id.iv_price_type);
        priceTypeText = findViewById(R.id.tv_price_type);
        // Fake bold is set on the paint, so it persists when the text is later replaced through
        // the setters.
        priceTypeText.getPaint().setFakeBoldText(true);
        timeText = findViewById(R.id.tv_vip_time_length);
        timeText.getPaint().setFakeBoldText(true);
        priceEverydayText = findViewById(R.id.tv_price_every_day);
        rmbText = findViewById(R.id.iv_rmb);
        rmbText.getPaint().setFakeBoldText(true);
        priceText = findViewById(R.id.tv_price);
        priceText.getPaint().setFakeBoldText(true);
        joinVipButton = findViewById(R.id.btn_join_vip);
        bottomLine = findViewById(R.id.line);
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        // attrs is null for instances built in code, so no XML values are read here.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VipPriceItemLayout);
        // Indices are positions in the R.styleable.VipPriceItemLayout array: 3 icon, 4 price type,
        // 5 duration, 1 daily price, 2 price and 0 bottom-line flag. Each value is applied only
        // when present, so the layout's own defaults stay otherwise.
        Drawable priceTypeDrawable = typedArray.getDrawable(3);
        if (priceTypeDrawable != null) {
            priceTypeIcon.setImageDrawable(priceTypeDrawable);
        }
        CharSequence priceTypeTextCS = typedArray.getText(4);
        if (priceTypeTextCS != null) {
            priceTypeText.setText(priceTypeTextCS);
        }
        CharSequence timeCS = typedArray.getText(5);
        if (timeCS != null) {
            timeText.setText(timeCS);
        }
        CharSequence priceEverydayTextCS = typedArray.getText(1);
        if (priceEverydayTextCS != null) {
            priceEverydayText.setText(priceEverydayTextCS);
        }
        CharSequence priceTextCS = typedArray.getText(2);
        if (priceTextCS != null) {
            priceText.setText(priceTextCS);
        }
        // Defaults to true. False hides the line with INVISIBLE, so it still takes its space in
        // the layout.
        boolean bottomLineButtonVisibility = typedArray.getBoolean(0, true);
        if (!bottomLineButtonVisibility) {
            bottomLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(bottomLine, View.INVISIBLE);
        }
        joinVipButton.setClickable(true);
        typedArray.recycle(); // 标志属性数组之后的修改无效
    }

    private int getLayoutResId() {
        return R.layout.vip_price_layout;
    }

    /**
     * Returned so VipPriceItemLinearLayout can set its click listener and later disable it.
     */
    public Button getJoinVipButton() {
        return joinVipButton;
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(bottomLine, visibility);
    }

    /**
     * Each text and icon setter first makes its view VISIBLE, so a view hidden by the layout
     * appears once filled. A null drawable clears the image.
     */
    public void setPriceTypeIcon(@Nullable Drawable drawable) {
        priceTypeIcon.setVisibility(View.VISIBLE);
        priceTypeIcon.setImageDrawable(drawable);
    }

    /**
     * Resource overloads resolve the id through the context and delegate to the Drawable or
     * CharSequence setter.
     */
    public void setPriceTypeIcon(@DrawableRes int resId) {
        setPriceTypeIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setPriceTypeText(CharSequence text) {
        priceTypeText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(priceTypeText, View.VISIBLE);
        priceTypeText.setText(text);
    }

    public void setPriceTypeText(@StringRes int resId) {
        setPriceTypeText(getResources().getString(resId));
    }

    public void setTimeText(CharSequence text) {
        timeText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(timeText, View.VISIBLE);
        timeText.setText(text);
    }

    public void setTimeText(@StringRes int resId) {
        setTimeText(getResources().getString(resId));
    }

    public void setPriceEverydayText(CharSequence text) {
        priceEverydayText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(priceEverydayText, View.VISIBLE);
        priceEverydayText.setText(text);
    }

    public void setPriceEverydayText(@StringRes int resId) {
        setPriceEverydayText(getResources().getString(resId));
    }

    public void setPriceText(CharSequence text) {
        priceText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(priceText, View.VISIBLE);
        priceText.setText(text);
    }

    public void setPriceText(@StringRes int resId) {
        setPriceText(getResources().getString(resId));
    }

    /**
     * Unlike the other setters, this leaves the button's visibility unchanged.
     */
    public void setButtonText(String text) {
        joinVipButton.setText(text);
    }

}
