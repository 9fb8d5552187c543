/*
 * Shows one coin package row, with coin amount, price, an optional bonus line, a buy button and a
 * bottom divider. The constructor inflates my_wallet_coin_item_layout, binds the views, then reads
 * optional XML attributes. MyWalletCoinItemLinearLayout creates these rows in code and fills them
 * through the public setters.
 */
package com.za.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

public class MyWalletCoinItemLayout extends ConstraintLayout {

    private TextView coinAmount;
    private TextView price;
    private Button buyButton;
    private View bottomLine;
    private TextView coinSend;

    public MyWalletCoinItemLayout(Context context) {
        this(context, null);
    }

    public MyWalletCoinItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWalletCoinItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        initViews();
        parseAttributes(attrs);
    }

    private int getLayoutResId() {
        return R.layout.my_wallet_coin_item_layout;
    }

    /**
     * Fake bold is applied here, so the amount, the iv_rmb label and the price are bold whatever
     * the layout's text style says.
     */
    private void initViews() {
        coinAmount = findViewById(R.id.tv_coin_ammount);
        coinAmount.getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.iv_rmb)).getPaint().setFakeBoldText(true);
        price = findViewById(R.id.tv_price);
        price.getPaint().setFakeBoldText(true);
        buyButton = findViewById(R.id.btn_buy);
        bottomLine = findViewById(R.id.line);
        coinSend = findViewById(R.id.tv_coin_send);
    }

    /**
     * 解析参数
     *
     * @param attrs
     */
    private void parseAttributes(AttributeSet attrs) {
        // The reads below use raw positions in R.styleable.MyWalletCoinItemLayout, so reordering
        // the declared attributes changes which value each read gets.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyWalletCoinItemLayout);

        // Position 0 is set as the amount as given, without the coin suffix that
        // setCoinAmmountText adds.
        CharSequence amountText = a.getText(0);
        if (amountText != null) {
            coinAmount.setText(amountText);
        }
        CharSequence priceText = a.getText(2);
        if (priceText != null) {
            price.setText(priceText);
        }

        //设置底线是否显示
        if (!a.getBoolean(1, true)) {
            // INVISIBLE keeps the line's space, so rows with and without a divider have the same
            // height.
            bottomLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(bottomLine, View.INVISIBLE);
        }
        buyButton.setClickable(true);

        a.recycle();

    }

    public void setCoinAmmountText(@StringRes int text) {
        setCoinAmmountText(getResources().getString(text));
    }

    public void setCoinAmmountText(CharSequence text) {
        coinAmount.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(coinAmount, VISIBLE);
        // Appends a coin suffix with String.format, so "30" becomes "30 金币"; the concatenation
        // with "" turns a null into the text "null".
        coinAmount.setText(String.format("%s 金币", text + ""));
    }

    public Button getBuyButton() {
        return buyButton;
    }

    public void setCoinItemBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(bottomLine, visibility);
    }

    public void setCoinPriceText(@StringRes int text) {
        setCoinPriceText(getResources().getString(text));
    }

    public void setCoinPriceText(CharSequence text) {
        price.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(price, VISIBLE);
        price.setText(text);
    }

    /**
     * A zero or negative bonus hides the bonus view entirely, as GONE, and returns early.
     */
    public void setCoinSendText(int text) {
        if (text <= 0) {
            coinSend.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(coinSend, GONE);
            return;
        }
        coinSend.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(coinSend, VISIBLE);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append("赠送").append(String.valueOf(text)).append("金币");
        // The span starts after the two-character prefix and covers only the digits: for 50 the
        // text is "赠送50金币" and the span runs from 2 to 4.
        spannableBuilder.setSpan(new ForegroundColorSpan(0xFFFF5C7C), 2, String.valueOf(text).length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        coinSend.setText(spannableBuilder);
    }


}
