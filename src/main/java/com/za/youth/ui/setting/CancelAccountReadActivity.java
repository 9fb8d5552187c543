/*
 * Cancellation notice screen whose confirm button routes onward through
 * CancelAccountRouteClickListener, while a countdown runs alongside. The countdown is disposed in
 * onPause and onDestroy and started again in onResume while countdownFinished is false. Leaving
 * the screen before the countdown ends therefore restarts it from zero.
 */
package com.za.youth.ui.setting;

import android.widget.TextView;

import com.za.youth.R;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.SpUtils;

import java.util.concurrent.TimeUnit;

public class CancelAccountReadActivity extends BaseTitleActivity {
    TextView confirmButton;
    String loginType;
    /**
     * Only set outside this class. While it is false, each onResume starts a new countdown.
     */
    boolean countdownFinished = false;

    private io.reactivex.disposables.Disposable countdownDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_read;
    }

    @Override
    public void findViews() {
        confirmButton = (TextView) find(R.id.btn_confirm);
    }

    @Override
    public void init() {
        // The login type saved in preferences, read once here and empty if absent.
        loginType = SpUtils.getString(this, "login_type", "");
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void bindListener() {
        confirmButton.setOnClickListener(new CancelAccountRouteClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null)
            countdownDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countdownDisposable != null)
            countdownDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!countdownFinished)
            startCountdown();
    }


    // counts 15 seconds on the main thread before the confirm button can be used
    public void startCountdown() {
        // Disposing any running countdown first keeps at most one subscription alive.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Emits 0 through 14, the first at once and then one per second. CountdownConsumer sees
        // each value, and CountdownFinishAction runs after the last one.
        countdownDisposable = io.reactivex.Flowable.intervalRange(0L, 15L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new CountdownConsumer(this))
                .doOnComplete(new CountdownFinishAction(this))
                .subscribe();
    }



}
