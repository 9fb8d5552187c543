/*
 * A dialog where the user types a total gold amount and a number of lucky red packets, checks
 * them, and sends them to targetId through LuckRedPacketSender. CommonDialog's hooks build the
 * views, listeners and presenter, and initData posts a refresh task that runs 100 ms later.
 * Results come back through ControlCallback: success shows a toast and closes the dialog, and one
 * specific result code shows a toast and opens the wallet route.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.linkmic.ControlCallback;
import com.za.youth.ui.live_video.presenter.LuckRedPacketSender;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

public class SendLuckRedPacketDialog extends CommonDialog implements View.OnClickListener, ControlCallback {

    private ImageView closeButton;
    EditText goldCountEdit;
    EditText redPacketCountEdit;
    TextView sendButton;

    private LuckRedPacketSender presenter;
    /**
     * With 0 the send click passes every check but sends nothing and leaves the dialog open.
     */
    private long targetId;
    private Context context;

    public SendLuckRedPacketDialog(@NonNull Context context, long targetId) {
        super(context, false);
        this.targetId = targetId;
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_send_luck_red_packet_dialog;
    }

    @Override
    protected int getContentWidth() {
        // Fixed content width of 315 dp, converted with the application context.
        return DimensionUtils.dpToPx(App.getInstance(), 315.0F);
    }

    @Override
    protected void initData() {
        presenter = new LuckRedPacketSender(this);

        // Posted on the main handler 100 ms later, so it runs after the dialog's views are set up.
        App.mainHandler.postDelayed(new DelayedRefreshTask(this), 100L);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_gold)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_red_packet)).getPaint().setFakeBoldText(true);

        closeButton = findViewById(R.id.iv_close);

        goldCountEdit = findViewById(R.id.et_gold_count);
        redPacketCountEdit = findViewById(R.id.et_red_packet_count);

        sendButton = findViewById(R.id.tv_send);
        sendButton.getPaint().setFakeBoldText(true);
    }

    public void hideKeyboard() {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses sendButton's window token, so initViews must have run first.
                imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                hideKeyboard();
                dismiss();
                break;
            case R.id.tv_send:
                // The checks run in a fixed order, and the first failure shows a toast and
                // returns: empty fields, gold below 2, more than 100 packets, zero packets, then
                // gold per packet.
                if (StringUtils2.isEmpty(goldCountEdit.getText().toString())) {
                    ToastUtils.show(context, "请填写金币个数");
                    return;
                }

                if (StringUtils2.isEmpty(redPacketCountEdit.getText().toString())) {
                    ToastUtils.show(context, "请填写红包个数");
                    return;
                }

                // Long.parseLong throws NumberFormatException for text that is not a valid long.
                long goldCount = Long.parseLong(goldCountEdit.getText().toString());
                if (goldCount < 2) {
                    ToastUtils.show(context, "单个红包不可少于2金币");
                    return;
                }

                long redPacketCount = Long.parseLong(redPacketCountEdit.getText().toString());
                if (redPacketCount > 100) {
                    ToastUtils.show(context, "单次最多发100个");
                    return;
                }

                if (redPacketCount == 0) {
                    ToastUtils.show(context, "至少发1个红包哦~");
                    return;
                }

                // Each packet needs at least 2 gold, so the cap is goldCount / 2 rounded down. For
                // example, 9 gold allows 4 packets, so 5 is rejected.
                long maxRedPacketCount = goldCount / 2;
                if (redPacketCount > maxRedPacketCount) {
                    ToastUtils.show(context, "该金额下最多发" + maxRedPacketCount +"个红包");
                    return;
                }

                if (targetId != 0) {
                    presenter.sendLuckRedPacket(targetId, goldCount, redPacketCount);
                    hideKeyboard();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onControlStatus(String resultCode) {
        // Only this exact code string is handled; any other code is ignored here.
        if (StringUtils2.isEqual("-10518801", resultCode)) {
            ToastUtils.show(context, "金币不足");
            // 跳转钱包页
            ZARouter.getInstance().getARouter("/mywallet/myWalletActivity")
                    .navigation();
        }
    }

    @Override
    public void onControlSuccess() {
        // Closes only after the presenter reports success; failed sends keep the dialog open.
        ToastUtils.show(context, "发送成功");
        dismiss();
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeButton, this);
        ViewUtils.setOnClickListener(sendButton, this);

        // Each watcher gets this dialog so it can react to edits in its own field.
        goldCountEdit.addTextChangedListener(new FirstFieldWatcher(this));
        redPacketCountEdit.addTextChangedListener(new SecondFieldWatcher(this));
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    /**
     * Makes the field focusable and focuses it before asking the input method to show; a null
     * field does nothing.
     */
    void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
