/*
 * Builds one card cell. The constructor picks one of three layouts from style and cardType, looks
 * up the child views, then fills the card number from cardType, and the content text and coin icon
 * from XML attributes when they are given. Public setters later override the texts and icons. The
 * text setters also force their view visible and report that change to VdsAgent.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.util2.ImageUtils;

public class NotSignInCardViewItemLayout extends ConstraintLayout{
	private int cardType;
	private int style;
	private ConstraintLayout rootLayout;
	private ImageView coinIcon;
	private TextView coinText;
	private TextView cardNumberText;
	private TextView cardContentText;
	private ImageView triangleImage;

	/**
	 * Passing null selects the (Context, AttributeSet, int) overload, so cardType arrives there
	 * and style becomes 0, which gives the standard layout.
	 */
	public NotSignInCardViewItemLayout(Context context, int cardType) {
		this(context, null, cardType);
	}

	/**
	 * Despite its name, defStyleAttr is stored as cardType; 0 is passed as the style resource and
	 * style is 0.
	 */
	public NotSignInCardViewItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, 0, defStyleAttr, 0);
	}

	public NotSignInCardViewItemLayout(Context context, int style, int cardType) {
		this(context, null, 0, cardType, style);
	}

	/**
	 * styleRes goes to the superclass as its default style attribute, defStyleAttr becomes
	 * cardType, and style chooses the layout.
	 */
	public NotSignInCardViewItemLayout(Context context, AttributeSet attrs, int styleRes, int defStyleAttr, int style) {
		super(context, attrs, styleRes);
		this.style = style;
		this.cardType = defStyleAttr;

		// Any style other than 2 uses the standard card. With style 2, cardType 7 takes the big
		// card and every other type the star card; for example, style 2 with cardType 3 inflates
		// the star layout.
		if (this.style != 2){
			LayoutInflater.from(getContext()).inflate(R.layout.not_sign_in_card_view, this, true);
		} else {
			if (this.cardType == 7){
				LayoutInflater.from(getContext()).inflate(R.layout.not_sign_in_big_card_view, this, true);
			} else {
				LayoutInflater.from(getContext()).inflate(R.layout.not_sign_in_card_star_view, this, true);
			}
		}

		// The views must be found before applyAttributes writes into them.
		initViews();
		applyAttributes(attrs);
	}

	private void initViews() {
		rootLayout = findViewById(R.id.not_sign_in_root_layout);

		coinIcon = findViewById(R.id.iv_coin);

		cardNumberText = findViewById(R.id.tv_card_number);
		cardContentText = findViewById(R.id.tv_card_content);
		coinText = findViewById(R.id.tv_coin_text);
		triangleImage = findViewById(R.id.iv_triangle);
	}

	private void applyAttributes(AttributeSet attrs) {
		// With null attrs, as in the code-only constructors, the array holds no XML values, so
		// both lookups below return null and the layout's own content stays.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NotSignInCardViewItemLayout);
		// The number shown is cardType as text, so cardType 7 shows "7".
		cardNumberText.setText(cardType + "");
		// The styleable's attribute at index 1 is not read here.
		CharSequence cardContent = typedArray.getText(R.styleable.NotSignInCardViewItemLayout_unsignedCardContent);
		if (cardContent != null){
			cardContentText.setText(cardContent);
		}
		Drawable coinDrawable = typedArray.getDrawable(R.styleable.NotSignInCardViewItemLayout_unsignedCoinIcon);
		if (coinDrawable != null){
			coinIcon.setImageDrawable(coinDrawable);
		}

		// The TypedArray is recycled once it has been read and must not be used after this.
		typedArray.recycle();
	}

	/**
	 * Makes the icon visible and hands loading to ImageUtils, with placeHolder used for that load.
	 */
	public void loadCoinIcon(String iconUrl, @DrawableRes int placeHolder) {
		coinIcon.setVisibility(VISIBLE);
		ImageUtils.displayDefault(coinIcon, iconUrl, placeHolder);
	}

	public ConstraintLayout getRootLayout(){
		return rootLayout;
	}

	public void setCoinText(CharSequence text) {
		coinText.setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility(coinText, VISIBLE);
		coinText.setText(text);
	}

	/**
	 * Resolves the string resource and delegates to the CharSequence overload, which also makes
	 * the text visible.
	 */
	public void setNotSignCardContentText(@StringRes int text){
		setNotSignCardContentText(getResources().getString(text));
	}

	public void setNotSignCardContentText(CharSequence text){
		cardContentText.setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility(cardContentText, VISIBLE);
		cardContentText.setText(text);
	}

	public void setNotSignCardNumberText(@StringRes int text){
		setNotSignCardNumberText(getResources().getString(text));
	}

	public void setNotSignCardNumberText(CharSequence text){
		cardNumberText.setVisibility(VISIBLE);
		VdsAgent.onSetViewVisibility(cardNumberText, VISIBLE);
		cardNumberText.setText(text);
	}

	/**
	 * Resolves the drawable through ContextCompat and delegates, so the icon is also made visible.
	 */
	public void setNotSignCoinIcon(@DrawableRes int coinIcon){
		setNotSignCoinIcon(ContextCompat.getDrawable(getContext(), coinIcon));
	}

	public void setNotSignCoinIcon(Drawable icon){
		coinIcon.setVisibility(VISIBLE);
		coinIcon.setImageDrawable(icon);
	}

	/**
	 * Unlike the other setters, this one leaves the triangle's visibility unchanged.
	 */
	public void setTriangleImageView(@DrawableRes int triangleIcon){
		triangleImage.setImageDrawable(ContextCompat.getDrawable(getContext(), triangleIcon));
	}
}
