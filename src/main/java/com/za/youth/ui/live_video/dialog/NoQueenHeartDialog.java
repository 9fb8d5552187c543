/*
 * Dialog with a close icon and a get-queen-heart button. Showing it reports a view event tagged
 * with its source: "GoLink" when fromGoLink is true and "MsgSend" otherwise. The button passes
 * control to the dialog's listener and reports a click event. Touching outside the dialog doesn't
 * dismiss it.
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
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class NoQueenHeartDialog extends CommonDialog implements View.OnClickListener {

    private TextView noQueenHeartView;
    private ImageView closeView;
    private TextView getQueenHeartButton;

    /**
     * Selects the source tag that show() sends with the view event.
     */
    private boolean fromGoLink;

    public NoQueenHeartDialog(@NonNull Context context, boolean fromGoLink) {
        super(context);
        this.fromGoLink = fromGoLink;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_queen_heart_layout;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(getQueenHeartButton, this);
    }

    @Override
    protected void initData() {
        noQueenHeartView.getPaint().setFakeBoldText(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        getQueenHeartButton = findViewById(R.id.get_queen_heart_btn);
        noQueenHeartView = findViewById(R.id.tv_no_queen_heart);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.close_view) {
            dismiss();
        } else if (id == R.id.get_queen_heart_btn) {
            // Without a listener the button does nothing, not even tracking; with one, onCancel
            // runs first and the click is tracked after it, and this code doesn't dismiss the
            // dialog.
            if (listener != null) {
                listener.onCancel();
                QueenHeartTracking.trackNoneWinBtnClick();
            }
        }
    }

    @Override
    public void show() {
        // The view event is reported only after super.show() returns.
        super.show();
        if (fromGoLink) {
            QueenHeartTracking.trackNoneWinView("GoLink");
        } else {
            QueenHeartTracking.trackNoneWinView("MsgSend");
        }
    }
}
