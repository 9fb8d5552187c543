/*
 * Full-width dialog showing the current heart value plus the lobby and garden values, each
 * formatted into the join_great_hall_tips string, with a close button and a send-gift button.
 * setData must be called before show(): show() returns without displaying anything while the
 * HeartValueInfo is null, and it writes the three numbers after super.show() on every call, so a
 * later setData followed by show refreshes them. Tapping send gift posts a HallGiftClickEvent for
 * the user id, closes the dialog and reports the click with the source.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.HallGiftClickEvent;
import com.za.youth.ui.profile.model.HeartValueInfo;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

public class JoinGreatHallDialog extends CommonDialog implements View.OnClickListener {

    private ImageView closeView;
    private TextView currentValueView;
    private TextView greatHallValueView;
    private TextView gardenValueView;
    private View sendGiftView;

    /**
     * userId and source come only from setData; until then they are 0.
     */
    private long userId;
    private HeartValueInfo heartInfo;
    private int source;

    public JoinGreatHallDialog(@NonNull Context context) {
        super(context);
    }

    public void setData(HeartValueInfo heartValueInfo, long userId, int source) {
        this.heartInfo = heartValueInfo;
        this.userId = userId;
        this.source = source;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(sendGiftView, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_join_great_hall_layout;
    }

    @Override
    protected int getContentWidth() {
        return DimensionUtils.getDisplayWidth(getContext());
    }

    @Override
    protected void initData() {
        // Touching outside does not dismiss, so only the close view or the gift button closes it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);

        ((TextView) findViewById(R.id.tv_join_hall)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_current_value_title)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_join_hall_title)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_join_garden_title)).getPaint().setFakeBoldText(true);

        sendGiftView = findViewById(R.id.tv_send_gift);
        currentValueView = findViewById(R.id.tv_current_value);
        currentValueView.getPaint().setFakeBoldText(true);
        greatHallValueView = findViewById(R.id.tv_great_hall_value);
        greatHallValueView.getPaint().setFakeBoldText(true);
        gardenValueView = findViewById(R.id.tv_garden_value);
        gardenValueView.getPaint().setFakeBoldText(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            case R.id.tv_send_gift:
                EventBusUtil.post(new HallGiftClickEvent(userId));
                dismiss();
                CastleEventReporter.reportHallGiftClick(userId, source);
                break;
            default:
        }
    }

    @Override
    public void show() {
        // Without data the dialog stays hidden, so none of the fields below is read from a null
        // object.
        if (heartInfo == null) {
            return;
        }
        super.show();
        currentValueView.setText(String.valueOf(heartInfo.heartValue));
        // Both hall and garden use the same format string and differ only in the argument; for
        // example, a lobbyHeartValue of 520 is formatted into join_great_hall_tips.
        greatHallValueView.setText(getContext().getString(R.string.join_great_hall_tips,
                heartInfo.lobbyHeartValue));
        gardenValueView.setText(getContext().getString(R.string.join_great_hall_tips,
                heartInfo.gardenHeartValue));
    }
}
