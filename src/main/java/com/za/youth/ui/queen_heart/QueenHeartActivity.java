/*
 * Drives the exchange screen. findViews caches the views, bindListener wires the clicks and the
 * amount listener, initViewData seeds the amount and cost text, and init starts the info load. The
 * loaded heart count and intro link come back through showQueenHeartInfo. The amount picked in
 * AmountView feeds both the cost text and the convert request. Exchange results arrive through
 * onConvertSuccess, which updates the count text, and onRechargeError, which can route to the
 * wallet.
 */
package com.za.youth.ui.queen_heart;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.room.ScoreInfo;
import com.za.youth.ui.live_video.business.exchange.view.ConvertListener;
import com.za.youth.ui.live_video.business.exchange.presenter.ConvertPresenter;
import com.za.youth.ui.queen_heart.contract.QueenHeartView;
import com.za.youth.ui.queen_heart.request.QueenHeartPresenter;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.ui.queen_heart.widget.AmountView;
import com.za.youth.util.AppState;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

/**
 * Screen for exchanging gold coins into queen hearts. It loads the current heart count through
 * QueenHeartPresenter and sends exchanges through ConvertPresenter. It also handles
 * clicks on the confirm and about views.
 */
public class QueenHeartActivity extends BaseTitleActivity implements ConvertListener, QueenHeartView, View.OnClickListener {

    private TextView coinValueView;
    private AmountView amountView;
    private TextView queenNumView;
    private TextView confirmView;
    private TextView aboutView;
    private int score;
    /**
     * Stays null until showQueenHeartInfo runs, so openIntroPage passes a null url if the load has
     * not finished.
     */
    private String introductionUrl;

    private QueenHeartPresenter presenter;
    private ConvertPresenter exchangePresenter;

    /**
     * Coins per heart; the shown cost is this times the picked amount.
     */
    private int coinsPerUnit = 100;
    private int defaultAmount = 1;

    /**
     * Reads the current amount and formats cost_gold_coin with coinsPerUnit times it, e.g. amount
     * 3 gives 100 × 3 = 300. Runs on every AmountView change through AmountChangeListener and once
     * from initViewData.
     */
    final void updateCostText() {

        int amount = amountView.getAmount();

        int cost = coinsPerUnit * amount;

        String showText = getContext().getResources().getString(R.string.cost_gold_coin, cost);

        coinValueView.setText(showText);
    }

    private void openIntroPage() {
        // Opens the intro web page from this activity, with the url and a localized title as
        // extras.
        Postcard aRouter = ZARouter.getInstance().getARouter("/queen_heart/QueueHeartHtmlActivity");
        aRouter.withString("url", introductionUrl);
        aRouter.withString("title", getContext().getResources().getString(R.string.heart_of_queen));
        aRouter.navigation(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_queen_heart;
    }

    @Override
    public void showQueenHeartInfo(int score, String introductionUrl) {
        this.score = score;
        queenNumView.setText(String.valueOf(score));
        this.introductionUrl = introductionUrl;
    }


    @Override
    public void bindListener() {
        ViewUtils.setOnClickListener(aboutView, this);
        ViewUtils.setOnClickListener(confirmView, this);


        // A fresh listener holding this activity, so picker clicks reach updateCostText.
        amountView.setOnAmountChangeListener(new AmountChangeListener(this));
    }

    @Override
    public void findViews() {
        coinValueView = find(R.id.tv_coin_value);

        TextView titleView = find(R.id.txt_get_queen_heart);
        TextPaint paint = titleView.getPaint();
        paint.setFakeBoldText(true);

        TextPaint coinValuePaint = coinValueView.getPaint();
        coinValuePaint.setFakeBoldText(true);

        queenNumView = find(R.id.txt_num_queue_heart);

        amountView = find(R.id.amount_heart_view);

        confirmView = find(R.id.btn_confirm);

        aboutView = find(R.id.txt_about_queue_heart);
    }

    @Override
    public void init() {
        QueenHeartTracking.trackPageView();
        presenter = new QueenHeartPresenter(this);
        exchangePresenter = new ConvertPresenter(this);
        // The result comes back through QueenHeartInfoCallback, which calls showQueenHeartInfo.
        presenter.loadQueenHeartInfo();
    }

    @Override
    public void initViewData() {
        setTitle(R.string.heart_of_queen);

        // Cost text for the default amount, 100 × 1 = 100 with the current fields.
        String showText = getContext().getResources().getString(R.string.cost_gold_coin, coinsPerUnit * defaultAmount);

        coinValueView.setText(showText);
        // setAmount does not notify the listener, so updateCostText is called directly after it.
        amountView.setAmount(defaultAmount);
        
        updateCostText();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Sets the shared AppState value before tracking and sending; onRechargeError sets
                // the same value.
                AppState.value = 1004;
                QueenHeartTracking.trackExchangeBtnClick(amountView.getAmount());
                // Converts the amount currently shown in the picker, the same value just tracked.
                exchangePresenter.convert(amountView.getAmount());
                break;
            case R.id.txt_about_queue_heart:
                QueenHeartTracking.trackWhatIsQueenHeartClick();
                openIntroPage();
                break;

        }
    }

    @Override
    public void onRechargeError(String errorCode) {
        // Every error code sets AppState, but only the code below also opens the wallet, tagged
        // with source LiveQueenHeartBoard. errorCode must not be null, since equals is called on
        // it.
        AppState.value = 1004;
        // this error code sends the user to the wallet page
        if (errorCode.equals("-10507401")) {
            Postcard aRouter = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            aRouter.withString("source", "LiveQueenHeartBoard");
            aRouter.navigation();
        }
    }

    @Override
    public void onConvertSuccess(ScoreInfo scoreInfo) {
        QueenHeartTracking.trackExchangeSuccess(scoreInfo.score);
        ToastUtils.show(getContext(), getContext().getResources().getString(R.string.exchange_success));
        // The count text shows the score from the convert result; the stored score field keeps its
        // earlier value.
        queenNumView.setText(String.valueOf(scoreInfo.score));
    }
}
