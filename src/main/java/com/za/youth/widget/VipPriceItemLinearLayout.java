/*
 * LinearLayout that builds one VipPriceItemLayout per product and keeps their join buttons in list
 * order. setIconRes and setButtonText configure rows built afterwards, and setButtonText also
 * relabels existing buttons. setButtonDisable marks one position as joined. Each join button gets
 * a VipPriceItemClickListener holding this layout and its row.
 */
package com.za.youth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

import java.util.ArrayList;
import java.util.List;

public class VipPriceItemLinearLayout extends LinearLayout {
    private String buttonText;
    private Context context;
    private int iconRes;

    public VipPriceItemLinearLayout(Context context) {
        this(context, null);
    }

    public VipPriceItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPriceItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    private List<Button> joinVipButtons;
    OnItemClickListener itemClickListener;

    /**
     * Every call discards the previous rows. A null or empty list leaves the layout empty and does
     * not replace joinVipButtons.
     */
    public void setPriceItems(List<VipCenterData.VipProduct> priceItemLayoutList) {
        removeAllViews();
        if (priceItemLayoutList != null && priceItemLayoutList.size() > 0) {
            joinVipButtons = new ArrayList<>();
            for (int i = 0; i < priceItemLayoutList.size(); i++) {
                VipCenterData.VipProduct vipProduct = priceItemLayoutList.get(i);
                VipPriceItemLayout priceItemLayout = new VipPriceItemLayout(context);
                priceItemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // An iconRes of 0 means no icon; it must be set before this call to affect the
                // rows.
                if (iconRes != 0){
                    priceItemLayout.setPriceTypeIcon(iconRes);//小图标
                }
                // Numbers become text through string concatenation, e.g. amount 12 gives "12".
                priceItemLayout.setPriceTypeText(vipProduct.amount + "");
                priceItemLayout.setTimeText(vipProduct.label1);
                priceItemLayout.setPriceEverydayText(vipProduct.label2);
                priceItemLayout.setPriceText(vipProduct.cost + "");
                if (!TextUtils.isEmpty(buttonText)) {
                    priceItemLayout.setButtonText(buttonText);
                }
                // Only the last row hides its bottom line, using INVISIBLE so the line keeps its
                // space.
                if (i == priceItemLayoutList.size() - 1) {
                    priceItemLayout.setBottomLineVisibility(View.INVISIBLE);
                } else {
                    priceItemLayout.setBottomLineVisibility(View.VISIBLE);
                }
                addView(priceItemLayout);
                // The tag records the row's index in the product list.
                priceItemLayout.setTag(i);
                Button joinVipButton = priceItemLayout.getJoinVipButton();
                joinVipButtons.add(joinVipButton);
                joinVipButton.setOnClickListener(new VipPriceItemClickListener(this, priceItemLayout));
            }

        }
    }

    /**
     * position indexes joinVipButtons in product order. setPriceItems must have run with a
     * non-empty list first; otherwise the list is null or the index is out of range.
     */
    public void setButtonDisable(int position) {
        Button button = joinVipButtons.get(position);
        button.setEnabled(false);
        button.setText(R.string.has_join_vip);
    }

    /**
     * Stored for rows built later and applied to rows already built.
     */
    public void setButtonText(String text) {
        this.buttonText = text;
        if (joinVipButtons != null && joinVipButtons.size() > 0) {
            for (Button joinVipButton : joinVipButtons) {
                joinVipButton.setText(text);
            }
        }
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
