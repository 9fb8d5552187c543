/*
 * Shows a row of received gifts followed by a fixed "查看全部" entry that carries the total gift
 * count. setGifts rebuilds the whole row on each call. Taps on the trailing entry go through
 * GiftMoreClickListener, which reads the OnGiftClickListener stored in listener directly.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.ImageUtils;
import com.za.youth.ui.mine.model.GiftWall.GiftItem;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

public class RecommendGiftLayout extends LinearLayout {


    /**
     * Package-private so GiftMoreClickListener can read it. While it is null, taps on the trailing
     * entry do nothing.
     */
    OnGiftClickListener listener;

    public RecommendGiftLayout(Context context) {
        this(context, null);
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public RecommendGiftLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setGifts(List<GiftItem> giftItems,int receiveGiftCount) {
        removeAllViews();

        // With no gifts the row is left completely empty, trailing entry included, so callers must
        // hide the layout themselves.
        if (giftItems == null || giftItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < giftItems.size(); i++) {
            GiftItem giftItem = giftItems.get(i);

            // Passing false for attachToRoot lets the addView call below apply its own
            // LayoutParams, including the 20dp right margin.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_receive_layout, this, false);

            ImageUtils.displayWithPlaceholder(view.findViewById(R.id.gift_icon_view), giftItem.currentIcon(), R.drawable.icon_profile_gift_default);

            TextView mTitleTV = view.findViewById(R.id.gift_title_tv);
            mTitleTV.setText(giftItem.name);

            TextView mCountTV = view.findViewById(R.id.count_tv);
            mCountTV.setText(giftItem.countLabel());

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // Every gift item gets this gap, which also separates the last gift from the trailing
            // entry.
            params.rightMargin = DimensionUtils.dpToPx(getContext(), 20f);
            addView(view, params);
        }

        // The trailing entry reuses the gift item layout and overrides its icon, title and text
        // colors.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_receive_layout, this, false);

        ImageView mImageView = view.findViewById(R.id.gift_icon_view);
        mImageView.setImageResource(R.drawable.icon_profile_gift_more);

        TextView mTitleTV = view.findViewById(R.id.gift_title_tv);
        mTitleTV.setText("查看全部");
        mTitleTV.setTextColor(Color.parseColor("#626166"));
        mTitleTV.getPaint().setFakeBoldText(true);


        TextView mCountTV = view.findViewById(R.id.count_tv);
        // The total goes through NumberFormatter.capCount with a limit of 9999 before the unit
        // suffix is appended.
        mCountTV.setText(NumberFormatter.capCount(receiveGiftCount, 9999) + "个");
        mCountTV.setTextColor(Color.parseColor("#B5B4B8"));

        view.setOnClickListener(new GiftMoreClickListener(this));

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        // This child gets no right margin because it is always added last.
        addView(view, params);
    }

    public interface OnGiftClickListener {
        void onMoreClick();
    }
}
