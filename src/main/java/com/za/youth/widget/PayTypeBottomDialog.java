/*
 * Bottom payment dialog that offers the pay options returned by the server and starts a payment
 * when one is tapped. Each showAtBottom fetches the option list, and PaymentTypeCallback hands the
 * result back to updatePayOptions. The fluent setters store title, price, product and source.
 * Tapping an option calls startPay with its code plus those values, then reports the code to
 * PayTypeListener. Pay outcomes from BasePayDialog are relayed to the same listener.
 */
package com.za.youth.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.framework.pay.BasePayDialog;
import com.za.youth.ui.vipcenter.api.VipCenterService;
import com.za.youth.ui.vipcenter.entity.PaymentTypeData;
import com.talreren.network.NetworkManager;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class PayTypeBottomDialog extends BasePayDialog implements View.OnClickListener {

    private ImageView closeView;
    private BoldTextView timeTitleView;
    private BoldTextView priceView;
    private View wechatPayLayout;
    private View alipayPayLayout;

    /**
     * Empty defaults are used when the setters are not called before bindListeners.
     */
    private String timeTitle = "";
    private String priceValue = "";
    private PayTypeListener listener;
    private long productId;
    private int source;

    public PayTypeBottomDialog(Activity activity) {
        super(activity);
    }

    // 只显示服务器返回的支付方式：1 支付宝，7 微信
    void updatePayOptions(List<PaymentTypeData.PaymentType> payTypes) {
        // A null or empty list leaves both option rows as they are. Otherwise both rows are hidden
        // first, so only codes present in the list reappear and other codes are ignored.
        if (payTypes != null && payTypes.size() > 0) {
            alipayPayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(alipayPayLayout, View.GONE);
            wechatPayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(wechatPayLayout, View.GONE);
            for (int i = 0; i < payTypes.size(); ++i) {
                if (payTypes.get(i).code == 1) {
                    alipayPayLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alipayPayLayout, View.VISIBLE);
                } else if (payTypes.get(i).code == 7) {
                    wechatPayLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(wechatPayLayout, View.VISIBLE);
                }
            }
        }
    }

    /**
     * No LifecycleProvider is passed to the builder. The response goes to PaymentTypeCallback,
     * which calls updatePayOptions.
     */
    private void loadPayTypes() {
        VipCenterService service = NetworkManager.createService(VipCenterService.class);
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(service.getPayMentType())
                .subscribe(new PaymentTypeCallback(this));
    }

    /**
     * Attaches this dialog as click handler to the two option rows and the close icon. The views
     * come from setupViews, which must have run first or these calls hit null fields.
     */
    @Override
    public void loadData() {
        wechatPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        closeView = (ImageView) findView(R.id.iv_close);
        timeTitleView = (BoldTextView) findView(R.id.tv_pay_time_title);
        priceView = (BoldTextView) findView(R.id.tv_price);
        wechatPayLayout = findView(R.id.wechat_pay_layout);
        alipayPayLayout = findView(R.id.alipay_pay_layout);
    }

    /**
     * Copies the stored title and price into their views. setTimeTitle and setPriceValue only show
     * if called before this runs; later calls just update the fields.
     */
    @Override
    public void bindListeners() {
        timeTitleView.setText(timeTitle);
        priceView.setText(priceValue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_type_bottom_layout;
    }

    /**
     * Outcomes map to listener calls: success goes to onDismissed, failure to onPayResult with the
     * message, and cancel to onShown. Each is skipped when no listener is set.
     */
    @Override
    protected void onPaySuccess() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    protected void onPayFailed(String errorMsg) {
        if (listener != null) {
            listener.onPayResult(errorMsg);
        }
    }

    @Override
    protected void onPayCancel() {
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.wechat_pay_layout) {
            // Pay code 7 is used with the stored source and productId, both of which are 0 unless
            // their setters ran.
            startPay(7, source, productId);
            if (listener != null) {
                listener.onPayTypeSelected(7);
            }
        } else if (id == R.id.alipay_pay_layout) {
            startPay(1, source, productId);
            if (listener != null) {
                listener.onPayTypeSelected(1);
            }
        }
    }

    /**
     * Pay types are fetched again on every showAtBottom, after the dialog is shown. Both rows keep
     * their layout visibility until the response arrives.
     */
    @Override
    public void showAtBottom() {
        super.showAtBottom();
        loadPayTypes();
    }

    public PayTypeBottomDialog setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
        return this;
    }

    public PayTypeBottomDialog setPriceValue(String priceValue) {
        this.priceValue = priceValue;
        return this;
    }

    public PayTypeBottomDialog setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public PayTypeBottomDialog setSource(int source){
        this.source = source;
        return this;
    }

    public PayTypeBottomDialog setListener(PayTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PayTypeListener {

        void onPayTypeSelected(int payType);

        void onPayResult(String errorMsg);

        void onShown();

        void onDismissed();
    }

}
