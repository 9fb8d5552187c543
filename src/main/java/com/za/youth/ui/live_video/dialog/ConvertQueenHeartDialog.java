/*
 * Dialog that exchanges gold coins for queen hearts. The user picks an amount in an AmountView,
 * where each unit costs 100 coins. The confirm button asks ConvertPresenter to convert when the
 * balance passed to setCoinBalance covers the cost, and otherwise calls the Playable result
 * listener. Presenter results come back through onConvertSuccess, which closes the dialog and
 * broadcasts the new score, or onRechargeError, which opens the wallet for one error code.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.ScoreChangedEvent;
import com.za.youth.ui.live_video.business.exchange.presenter.ConvertPresenter;
import com.za.youth.ui.live_video.business.exchange.view.ConvertListener;
import com.za.youth.ui.live_video.business.giftqueue.Playable;
import com.za.youth.ui.live_video.business.room.ScoreInfo;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.queen_heart.widget.AmountView;
import com.za.youth.util.AppState;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.za.youth.widget.CommonDialog;

public class ConvertQueenHeartDialog extends CommonDialog implements View.OnClickListener, ConvertListener {
    private AmountView amountView;
    /**
     * Coins the user holds, as given to setCoinBalance. It stays 0 until then, so any positive
     * cost counts as unaffordable.
     */
    private int coinBalance;
    private TextView convertHeartText;
    private ImageView closeButton;
    private TextView getHeartButton;
    private TextView moneyText;
    private ConvertPresenter presenter;
    /**
     * While this is null, the confirm button does nothing, not even tracking.
     */
    private Playable resultListener;
    private String roomId;

    public ConvertQueenHeartDialog(@NonNull Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        presenter = new ConvertPresenter(this);
    }

    /**
     * Cost is the amount times 100, so an amount of 3 costs 300. It is 0 before initViews has
     * found the AmountView.
     */
    private int getCostCoins() {
        AmountView amountView = this.amountView;
        return amountView == null ? 0 : amountView.getAmount() * 100;
    }

    final void updateMoneyText() {
        // Uses the same times-100 rule as getCostCoins. It needs amountView and moneyText to be
        // found first.
        moneyText.setText(getContext().getString(R.string.cost_gold_coin, Integer.valueOf(amountView.getAmount() * 100)));
    }

    protected void initListeners() {
        ViewUtils.setClickListener((View) closeButton, (View.OnClickListener) this);
        ViewUtils.setClickListener((View) getHeartButton, (View.OnClickListener) this);
        amountView.setOnAmountChangeListener(new AmountChangeListener(this));
    }

    protected void initData() {
        convertHeartText.getPaint().setFakeBoldText(true);
        moneyText.getPaint().setFakeBoldText(true);
        // Starts at 1 and writes its cost of 100 directly, instead of relying on the change
        // listener to fill in the first value.
        amountView.setAmount(1);
        updateMoneyText();
        setCanceledOnTouchOutside(false);
    }

    protected void initViews() {
        closeButton = (ImageView) findViewById(R.id.close_view);
        getHeartButton = (TextView) findViewById(R.id.get_queen_heart_btn);
        amountView = (AmountView) findViewById(R.id.amount_view);
        convertHeartText = (TextView) findViewById(R.id.tv_convert_queen_heart);
        moneyText = (TextView) findViewById(R.id.tv_money_amount);
    }

    public int getAmount() {
        AmountView amountView = this.amountView;
        return amountView == null ? 0 : amountView.getAmount();
    }

    protected int getLayoutId() {
        return R.layout.dialog_convert_queen_heart_layout;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The close view dismisses. The confirm button acts only when a result listener is set.
        if (id != R.id.close_view) {
            if (id == R.id.get_queen_heart_btn && this.resultListener != null) {
                // With a balance of 250, amount 2 (cost 200) converts, while amount 3 (cost 300)
                // calls the result listener. The click is tracked in both cases.
                if (this.coinBalance >= getCostCoins()) {
                    this.presenter.convert(this.amountView.getAmount());
                } else {
                    this.resultListener.play();
                }
                QueenHeartTracking.trackExchangeWinBtnClick(this.roomId, getAmount());
            }
        } else {
            dismiss();
        }
    }

    public void onRechargeError(String tips) {
        AppState.value = 1004;
        // Only this exact tips value leads to the wallet screen, tagged with a source string. Any
        // other value just returns. A null tips would throw here.
        if (tips.equals("-10507401")) {
            com.alibaba.android.arouter.facade.Postcard card = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            card.withString("source", "LiveQueenHeartBoard");
            card.navigation();
        }
    }

    public void show() {
        // A view event for the room is tracked on every show, not only the first.
        super.show();
        QueenHeartTracking.trackExchangeWinView(this.roomId);
    }

    public void setResultListener(Playable resultListener) {
        this.resultListener = resultListener;
    }

    public void setCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void onConvertSuccess(ScoreInfo info) {
        // The dialog closes first, then a toast shows and the new score is posted on the default
        // EventBus for other screens.
        dismiss();
        ToastUtils.show(getContext(), getContext().getResources().getString(R.string.exchange_success));
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScoreChangedEvent(info.score));
    }
}
