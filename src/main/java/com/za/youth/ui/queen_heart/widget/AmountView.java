/*
 * Counter widget with minus and plus buttons, holding an amount that starts at 1. Clicks go
 * through onClick to updateAmount, which changes the amount, swaps the minus icon, rewrites the
 * text and then notifies the listener. setAmount changes the value and icon without notifying. The
 * minus icon is dark while the amount is above 1 and light at 1.
 */
package com.za.youth.ui.queen_heart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;

public class AmountView extends LinearLayout implements View.OnClickListener {
    /**
     * The minus button never lowers this below 1; the plus button has no upper limit here.
     */
    private int amount = 1;
    private Context context;
    private TextView amountText;//数量TextView
    private View subLayout;//减少按钮
    private View addLayout;//添加按钮
    private ImageView subIcon;
    private OnAmountChangeListener changeListener;
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_amount_view, this);

        amountText = findViewById(R.id.tv_amount);

        subLayout = findViewById(R.id.layout_sub);
        addLayout = findViewById(R.id.layout_add);
        subIcon = findViewById(R.id.iv_sub);

    }

    private void refreshAmount() {
        amountText.setText(String.valueOf(amount));
        setTextColor(amount);
        amountText.getPaint().setFakeBoldText(true);
    }

    private void bindClicks() {
        subLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    /**
     * Sets only the minus icon, whatever the name says: dark above 1, light at 1 or below, e.g.
     * setAmount(0) gives light.
     */
    private void setTextColor(int num) {
        if (num > 1) {
            subIcon.setImageResource(R.drawable.icon_sub_dark);
        } else {
            subIcon.setImageResource(R.drawable.icon_sub_light);
        }
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public int getAmount() {
        return amount;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_add:
                updateAmount(R.id.layout_add);
                break;
            case R.id.layout_sub:
                updateAmount(R.id.layout_sub);
                break;
        }


    }

    public void setAmount(int amount) {
        this.amount = amount;
        // Does not call the listener; callers such as QueenHeartActivity refresh any dependent
        // text themselves.
        amountText.setText(String.valueOf(amount));
        setTextColor(amount);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.changeListener = listener;
    }


    public AmountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; initViews must run before bindClicks and refreshAmount, which
     * use the views it finds.
     */
    public AmountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindClicks();
        refreshAmount();

    }


    private void updateAmount(int viewId) {
        // For example, with amount 2, plus gives 3 and a dark icon, while minus gives 1 and a
        // light icon.
        if (viewId == R.id.layout_add) {
            //数量自增
            amount += 1;
            subIcon.setImageResource(R.drawable.icon_sub_dark);
        } else if (viewId == R.id.layout_sub) {
            //数量自减
            if (amount > 1) {
                amount -= 1;
                if (amount == 1) {
                    subIcon.setImageResource(R.drawable.icon_sub_light);
                } else {
                    subIcon.setImageResource(R.drawable.icon_sub_dark);
                }

            }
        }

        amountText.setText(String.valueOf(amount));


        if (null != changeListener) {
            changeListener.onAmountChanged();
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChanged();
    }

}
