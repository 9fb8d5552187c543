/*
 * Replaces its children with one MyWalletCoinItemLayout row per coin product and keeps the rows'
 * buy buttons in row order. Each row gets the product's amount, cost and bonus, a position tag,
 * and a CoinItemClickListener on its buy button built from this layout and the row. A listener
 * given through setOnItemClickListener is stored in a package-private field.
 */
package com.za.youth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.za.youth.ui.mywallet.model.WalletInfo;

import java.util.ArrayList;
import java.util.List;

public class MyWalletCoinItemLinearLayout extends LinearLayout {
    private Context context;
    /**
     * Buy buttons in row order, so index i belongs to the row tagged i; null until setCoinItems
     * gets a non-empty list, and replaced by each such call.
     */
    private List<Button> buyButtons;
    OnItemClickListener onItemClickListener;

    public MyWalletCoinItemLinearLayout(Context context) {
        this(context, null);
    }

    public void setButtonDisable(int position) {
        Button button = buyButtons.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyWalletCoinItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWalletCoinItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setCoinItems(List<WalletInfo.CoinProduct> itemTitles) {
        // Clearing first means each call replaces the rows; a null or empty list leaves the layout
        // empty and keeps the previous buyButtons list.
        this.removeAllViews();
        if (itemTitles != null && itemTitles.size() > 0) {
            buyButtons = new ArrayList<>();
            for (int i = 0; i < itemTitles.size(); i++) {
                MyWalletCoinItemLayout itemLayout = new MyWalletCoinItemLayout(context);
                itemLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The number is turned into text, and the row adds the coin suffix; a bonus of 0
                // or less hides that row's bonus line.
                itemLayout.setCoinAmmountText(itemTitles.get(i).amount + "");
                itemLayout.setCoinPriceText(itemTitles.get(i).cost + "");
                itemLayout.setCoinSendText(itemTitles.get(i).presentAmount);
                // Only the last row hides its divider, so the list ends without one; INVISIBLE
                // keeps its height the same as the other rows.
                if (i == itemTitles.size() - 1) {
                    itemLayout.setCoinItemBottomLineVisibility(View.INVISIBLE);
                } else {
                    itemLayout.setCoinItemBottomLineVisibility(View.VISIBLE);
                }

                this.addView(itemLayout);
                // The tag holds the row's position as an Integer, the same index its button has in
                // buyButtons.
                itemLayout.setTag(i);
                Button buyButton = itemLayout.getBuyButton();
                buyButtons.add(buyButton);
                buyButton.setOnClickListener(new CoinItemClickListener(this, itemLayout));
            }
        }
    }
}
