/*
 * Inflates one of three check-in card layouts into itself, binds the child views, and then fills
 * them. The card number comes from the constructor, optional text and a coin icon come from XML
 * attributes, and two background images are loaded with rounded corners. Later setters replace the
 * text, coin icon, coin text and triangle image; the text setters also make their view visible.
 * playEntranceAnimation shrinks the whole card back to normal size while spinning the light-shadow
 * image.
 */
package com.za.youth.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

/**
 * 已签到卡片布局
 */
public class HasSignInCardViewItemLayout extends ConstraintLayout {

    private TextView cardNumberText;
    private TextView cardContentText;
    private ConstraintLayout rootLayout;
    private ImageView lightShadow;
    private ImageView triangleImage;
    private ImageView signedInBackground;
    private ImageView notSignedInBackground;
    private ImageView coinIcon;
    private TextView coinText;
    private int cardNumber;
    private int layoutStyle;

    public HasSignInCardViewItemLayout(Context context, int cardNumber) {
        // Code-only constructor: no attributes, and layoutStyle 0, which picks the standard card
        // layout.
        this(context, null, cardNumber);
    }

    public HasSignInCardViewItemLayout(Context context, AttributeSet attrs, int cardNumber) {
        this(context, attrs, 0, cardNumber, 0);
    }

    public HasSignInCardViewItemLayout(Context context, int styleId, int cardNumber) {
        // The int after the context is passed on as layoutStyle, not as a style attribute;
        // defStyleAttr stays 0.
        this(context, null, 0, cardNumber, styleId);
    }

    public HasSignInCardViewItemLayout(Context context, AttributeSet attrs, int styleId, int cardNumber, int layoutStyle) {
        super(context, attrs, styleId);
        this.layoutStyle = layoutStyle;
        this.cardNumber = cardNumber;
        // Style 2 uses the big card for card 7 and the star card for any other number; every other
        // style uses the standard card.
        if (this.layoutStyle == 2) {
            if (cardNumber == 7) {
                LayoutInflater.from(getContext()).inflate(R.layout.has_sign_in_big_card_view, this, true);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.has_sign_in_card_star_view, this, true);
            }
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.has_sign_in_card_view, this, true);
        }

        // Fields must be bound before applyAttributes, which writes into them. An id absent from
        // the inflated layout leaves its field null.
        bindViews();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HasSignInCardViewItemLayout);

        // Concatenation turns the number into text; passing the int straight to setText would
        // treat it as a string resource id.
        cardNumberText.setText(cardNumber + "");

        // A missing attribute leaves the layout's own value in place.
        CharSequence cardContentText = typedArray.getText(R.styleable.HasSignInCardViewItemLayout_signedCardContent);
        if (cardContentText != null) {
            this.cardContentText.setText(cardContentText);
        }

        Drawable coinIcon = typedArray.getDrawable(R.styleable.HasSignInCardViewItemLayout_signedCoinIcon);
        if (coinIcon != null) {
            this.coinIcon.setImageDrawable(coinIcon);
        }

        // The TypedArray is recycled once both values are read and must not be used after this.
        typedArray.recycle();

        // Both backgrounds use the same request settings: progressive rendering, fit center, and
        // has_sign_in_background as the image.
        RequestBuilder signedInRequest = ImageLoader.newRequest();
        signedInRequest.bindTo(this.getContext());
        signedInRequest.loadRes(R.drawable.has_sign_in_background);
        signedInRequest.progressiveRendering();
        signedInRequest.fitCenter();
        // The corner radius is 6 dp converted to pixels for the current density.
        signedInRequest.roundedCorners(DimensionUtils.dpToPx(this.getContext(), 6.0F));
        signedInRequest.into(signedInBackground);

        RequestBuilder notSignedInRequest = ImageLoader.newRequest();
        notSignedInRequest.bindTo(this.getContext());
        notSignedInRequest.loadRes(R.drawable.has_sign_in_background);
        notSignedInRequest.progressiveRendering();
        notSignedInRequest.fitCenter();
        notSignedInRequest.roundedCorners(DimensionUtils.dpToPx(this.getContext(), 6.0F));
        notSignedInRequest.into(notSignedInBackground);
    }

    private void bindViews() {
        signedInBackground = findViewById(R.id.has_sign_in_bg);
        notSignedInBackground = findViewById(R.id.not_sign_in_bg);
        rootLayout = findViewById(R.id.root_layout);
        lightShadow = findViewById(R.id.iv_light_shadow);
        coinIcon = findViewById(R.id.iv_coin);
        cardNumberText = findViewById(R.id.tv_card_number);
        cardContentText = findViewById(R.id.tv_card_content);
        triangleImage = findViewById(R.id.iv_triangle);
        coinText = findViewById(R.id.tv_coin_text);
    }

    public ImageView getLightShadowImageView() {
        return lightShadow;
    }

    public ConstraintLayout getRootLayout(){
        return rootLayout;
    }

    public void setCardContentText(CharSequence cardContentText) {
        // Forces the text visible before setting it, and reports the visibility change to
        // VdsAgent.
        this.cardContentText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this.cardContentText, VISIBLE);
        this.cardContentText.setText(cardContentText);
    }

    public void setCardContentText(@StringRes int contentResId) {
        setCardContentText(getResources().getString(contentResId));
    }

    public void setCardNumberText(CharSequence cardNumberText) {
        // Same pattern as the content text: made visible, reported to VdsAgent, then set.
        this.cardNumberText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this.cardNumberText, VISIBLE);
        this.cardNumberText.setText(cardNumberText);
    }

    public void setCardNumberText(@StringRes int cardNumberResId) {
        setCardNumberText(getResources().getString(cardNumberResId));
    }

    public void setCoinIcon(Drawable coinIcon) {
        // Makes the coin icon visible, then shows the drawable.
        this.coinIcon.setVisibility(VISIBLE);
        this.coinIcon.setImageDrawable(coinIcon);
    }

    public void setCoinIcon(@DrawableRes int coinIconResId) {
        setCoinIcon(ContextCompat.getDrawable(getContext(), coinIconResId));
    }

    public void setCoinText(CharSequence coinText) {
        this.coinText.setText(coinText);
    }

    public void setTriangleImageView(@DrawableRes int resId) {
        triangleImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * image load
     *
     * @param icon         url
     * @param defaultImage int
     */
    public void showCoinAnimation(final String icon, final int defaultImage) {
        // Only hands the coin view, the icon string and the fallback resource to
        // ImageUtils.displayDefault; no animator starts here.
        ImageUtils.displayDefault(coinIcon, icon, defaultImage);
    }

    public void playEntranceAnimation(){

        // 启动弹出动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.25f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.25f, 1f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(getLightShadowImageView(),"rotation",0,360);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorAlpha);
        animatorSet.start();
    }
}
