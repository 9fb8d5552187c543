/*
 * Builds a vertical stack of received-gift rows at runtime. addGiftTipsAndItems adds one header
 * row holding a fixed label followed by gift icons. setGiftItems adds further rows, starting a new
 * row every itemCount gifts. Each gift becomes a container that carries a count badge and whose
 * image comes from the gift's icon URL through an image-loader callback. Rows are only appended,
 * never removed, so calling either method again adds rows below the existing ones.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentGift;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class ReceiveGiftTypeLayout extends LinearLayout implements View.OnClickListener {
    private int itemCount;//每行多少个，第一行可能有提示，所以增加了个第一行的
    private int firstItemCount;//第一行有几个数据
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available when these dp values are converted to pixels.
     */
    private int itemLeftMargin = DimensionUtils.dpToPx(getContext(), 6);//横向间隔
    private int rowTopMargin = DimensionUtils.dpToPx(getContext(), 11);//每行topMargin
    private int tagHeight = DimensionUtils.dpToPx(getContext(), 12);
    private int iconSize = DimensionUtils.dpToPx(getContext(), 32);

    public ReceiveGiftTypeLayout(Context context) {
        this(context, null);
    }

    public ReceiveGiftTypeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiveGiftTypeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalOrientation();
    }

    private void setVerticalOrientation() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addGiftTipsAndItems(List<MomentGift> giftTypeList) {
        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        llParams.topMargin = DimensionUtils.dpToPx(getContext(), 15);
        addView(ll, llParams);

        TextView tvTips = new TextView(getContext());
        LayoutParams tvTipsParams = new LayoutParams(DimensionUtils.dpToPx(getContext(), 90), DimensionUtils.dpToPx(getContext(), 32));
        tvTips.setLayoutParams(tvTipsParams);
        tvTips.setText("收到的礼物");
        TextPaint tp = tvTips.getPaint();
        tp.setFakeBoldText(true);//加粗
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTips.setTextColor(Color.parseColor("#9C9B9E"));
        tvTips.setBackground(getResources().getDrawable(R.drawable.receive_gift_type_tips_bg));
        ll.addView(tvTips);

        // The label row is already added at this point, so a null or empty list still leaves a
        // header with no icons.
        if (giftTypeList == null || giftTypeList.size() <= 0)
            return;
        for (MomentGift giftType : giftTypeList) {

            // Every icon goes into the header row next to the label; unlike setGiftItems, nothing
            // wraps to a new row here.
            LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = itemLeftMargin;
            ll.addView(createGiftItemView(giftType), layoutParams);
        }
    }

    /**
     * Needs setItemCount with a positive value first, because the modulo on itemCount throws
     * ArithmeticException at 0. Example: itemCount 4 and 10 gifts start rows at counts 0, 4 and 8,
     * giving rows of 4, 4 and 2 icons.
     */
    public void setGiftItems(List<MomentGift> tempItems) {
        if (tempItems == null || tempItems.size() <= 0)
            return;

        LinearLayout ll = null;
        int count = 0;

        for (MomentGift gift : tempItems) {
            if (count % itemCount == 0) {
                ll = new LinearLayout(getContext());
                LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                llParams.topMargin = rowTopMargin;
                addView(ll, llParams);
            }

            LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = itemLeftMargin;
            // ll is never null here, because the first pass (count 0) always creates a row.
            ll.addView(createGiftItemView(gift), layoutParams);
            count++;
        }
    }

    private View createGiftItemView(MomentGift giftType) {
        RelativeLayout container = new RelativeLayout(getContext());
        // Bottom-end gravity puts the count badge in the lower right corner of the icon container.
        container.setGravity(Gravity.BOTTOM | Gravity.END);

        // The loaded icon is handed to ReceiveGiftBackgroundCallback together with the container
        // rather than set on an image view.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(getContext());
        builder.load(giftType.iconBrightURL);
        ReceiveGiftBackgroundCallback callback = new ReceiveGiftBackgroundCallback(this,container);
        builder.into(callback);

        TextView tvTag = new TextView(getContext());
        LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        tvTag.setLayoutParams(tvParams);
        tvTag.setBackground(getResources().getDrawable(R.drawable.receive_gift_type_bg));
        tvTag.setGravity(Gravity.CENTER);
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvTag.setTextColor(Color.WHITE);
        String showTxt = "" + giftType.receiveCount;
        int count = giftType.receiveCount;
        // The badge's minimum width grows with the number of digits: above 999 the text becomes
        // "999+" at 27dp, 100 to 999 get 23dp, 11 to 99 get 17dp, and 10 or less get tagHeight
        // (12dp). Example: 1500 shows "999+", and 10 falls in the last branch because the test is
        // strictly greater than 10.
        if (count > 999) {
            showTxt = "999+";
            tvTag.setMinWidth(DimensionUtils.dpToPx(getContext(), 27));
        } else if (count > 99) {
            tvTag.setMinWidth(DimensionUtils.dpToPx(getContext(), 23));
        } else if (count > 10) {
            tvTag.setMinWidth(DimensionUtils.dpToPx(getContext(), 17));
        } else {
            tvTag.setMinWidth(tagHeight);
        }
        tvTag.setText(showTxt);
        container.addView(tvTag);
        return container;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    public void setFirstItemCount(int firstItemCount) {
        this.firstItemCount = firstItemCount;
    }

    /**
     * Sets the row length used by setGiftItems; it must be above 0 before that method runs.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
