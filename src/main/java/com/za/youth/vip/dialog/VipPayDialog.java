/*
 * Popup that sells VIP products. bindListeners loads VIP center data through
 * VipCenterPresenterImpl with this dialog as its VipCenterView, and showVipCenterData fills the
 * privilege pager and the horizontal product list. Payment types are requested only from
 * showVipCenterData, and the VipInfoSubscriber reply decides which pay layouts are visible.
 * PayItemSelectListener keeps the chosen product in selectedIndex, and a pay click passes that
 * product's id to startPay with the same method code that updatePayVisibility checks.
 * onPaySuccess, onPayCancel and onPayFailed handle the outcome.
 */
package com.za.youth.vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.CloseVipEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.framework.pay.BasePayDialog;
import com.za.youth.ui.email_chat.adapter.OpenVipPageAdapter;
import com.za.youth.ui.email_chat.adapter.PayItemAdapter;
import com.za.youth.ui.guide.widget.CirclePage2Indicator;
import com.za.youth.ui.moments.widget.HorizontalItemDecoration;
import com.za.youth.ui.vipcenter.contract.VipCenterView;
import com.za.youth.ui.vipcenter.api.VipCenterService;
import com.za.youth.ui.vipcenter.entity.PaymentTypeData;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.ui.vipcenter.presenter.VipCenterPresenterImpl;
import com.za.youth.ui.splash.launch.AppConfigPresenter;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class VipPayDialog extends BasePayDialog implements View.OnClickListener, VipCenterView {

    private Activity activity;
    private ViewPager2 viewPager;
    private RecyclerView payList;
    /**
     * Index into vipInfo.products of the chosen product. It is package-private so
     * PayItemSelectListener can write it, and it stays 0 until a pick, so the first product is
     * used by default.
     */
    int selectedIndex = 0;
    private CirclePage2Indicator indicator;
    /**
     * Last value passed to showVipCenterData, possibly null; getSelectedProductId reads its
     * products.
     */
    private VipCenterData vipInfo;
    /**
     * The vipType given at construction. It is the initial pager page and indicator position, and
     * plus one it becomes extInt1 of the exposure event.
     */
    private int startPage;

    public VipPayDialog(@NonNull Activity activity, int vipType) {
        super(activity, true);
        setFocusable(false);
        // With no focus and outside touches off, taps outside the popup do not close it.
        setOutsideTouchable(false);
        this.activity = activity;
        startPage = vipType;

        //vip弹窗曝光
        AccessPointEvent.newInstance()
                .setResourceKey("SFVIPWindow")
                .setAccessPoint(1)
                .setAccessPointDesc("VIP弹窗曝光")
                .setExtInt1(startPage + 1)
                .report();
    }

    /**
     * Creates a fresh VipCenterService and subscribes VipInfoSubscriber; it is called only from
     * showVipCenterData, so pay types are fetched after the VIP data arrives.
     */
    private void requestPayType() {
        VipCenterService vipService = NetworkManager.createService(VipCenterService.class);
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null)
                .createCall(vipService.getPayMentType())
                .subscribe(new VipInfoSubscriber(this));
    }

    private ImageView closeView;
    private View wechatLayout;
    private View alipayLayout;

    /**
     * Returns 0 when there is no data, the product list is empty or the selected entry is null;
     * otherwise it returns the id at selectedIndex, so selectedIndex 2 gives products.get(2).id.
     */
    private int getSelectedProductId() {
        //获取当前选中商品的ID
        if (vipInfo == null) {
            return 0;
        }
        List<VipCenterData.VipProduct> products = vipInfo.products;
        if (CollectionUtils.isEmpty(products)) {
            return 0;
        }
        VipCenterData.VipProduct currentSelectItem = products.get(selectedIndex);
        if (currentSelectItem == null) {
            return 0;
        }
        return currentSelectItem.id;
    }

    private void loadVipData() {
        // A new presenter is created on each call, with this dialog as its view.
        new VipCenterPresenterImpl(this).loadVipCenterData();
    }

    private void showPaySuccess() {
        // The success notice is a separate dialog built on the activity context, not on this
        // popup.
        AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
        appCommonDialog.setContentText("支付成功，恭喜你！");
        appCommonDialog.hideCancel();
        appCommonDialog.setSureText("确定");
        appCommonDialog.show();
    }

    @Override
    public void setupViews() {
        viewPager = (ViewPager2) findView(R.id.view_pager);
        indicator = (CirclePage2Indicator) findView(R.id.circle_indicator);
        closeView = (ImageView) findView(R.id.close_view);
        payList = (RecyclerView) findView(R.id.rv_pay);
        alipayLayout = findView(R.id.alipay_pay_layout);
        wechatLayout = findView(R.id.wechat_pay_layout);
    }

    @Override
    protected int getPopupHeight() {
        // Fixed height of 296 dp, converted to pixels with the application context.
        return DimensionUtils.dpToPx(App.getAppContext(), 296.0F);
    }

    @Override
    public void loadData() {
        // 初始化
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(alipayLayout, this);
        ViewUtils.setOnClickListener(wechatLayout, this);
    }

    @Override
    public Context getContext() {
        // Returns the activity given to the constructor, which every toast, dialog and adapter
        // here uses.
        return activity;
    }

    @Override
    public void bindListeners() {
        //init pay list
        HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(
                DimensionUtils.dpToPx(activity, 6.0F), 0,
                DimensionUtils.dpToPx(activity, 11.0F));
        payList.addItemDecoration(horizontalItemDecoration);
        payList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        //init data
        loadVipData();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showToast(getContext(), "支付已取消");
    }

    @Override
    public void onPaySuccess() {
        // The success dialog is shown first, then IntHolder5(1) is posted and the app config
        // reloaded before this popup is dismissed; unlike the close view, no CloseVipEvent is
        // posted.
        showPaySuccess();
        EventBusUtil.post(new IntHolder5(1));
        new AppConfigPresenter().reloadAppConfig(getContext());
        dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told of the click before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.alipay_pay_layout) {
            // Pay method code 1 pairs with alipayLayout, the code that makes this layout visible
            // in updatePayVisibility; the analytics event below uses its own coding and reports 2
            // for this button.
            startPay(1, getSelectedProductId(), 0L);

            //支付宝支付点击
            AccessPointEvent.newInstance()
                    .setResourceKey("SFVIPWindow")
                    .setAccessPoint(3)
                    .setAccessPointDesc("点击支付按钮（安卓）")
                    //1代表微信支付 2代表支付宝支付
                    .setExtInt1(2)
                    .setExtInt2(getSelectedProductId())
                    .report();
        } else if (id == R.id.close_view) {
            // Closing dismisses the popup and posts CloseVipEvent on the event bus.
            dismiss();
            EventBusUtil.post(new CloseVipEvent());
        } else if (id == R.id.wechat_pay_layout) {
            // Pay method code 7 pairs with wechatLayout, matching updatePayVisibility, while the
            // analytics event reports 1.
            startPay(7, getSelectedProductId(), 0L);

            //微信支付点击
            AccessPointEvent.newInstance()
                    .setResourceKey("SFVIPWindow")
                    .setAccessPoint(3)
                    .setAccessPointDesc("点击支付按钮（安卓）")
                    //1代表微信支付 2代表支付宝支付
                    .setExtInt1(1)
                    .setExtInt2(getSelectedProductId())
                    .report();
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // No lifecycle provider is given to callers of this view.
        return null;
    }

    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showPrivileges(List<VipCenterData.VipPrivilege> privileges) {

    }


    @Override
    public void showCurrentDuration(VipCenterData.VipDuration item) {

    }

    @Override
    public void showVipCenterData(VipCenterData vipData) {
        // vipInfo is replaced even with null, so getSelectedProductId returns 0 afterwards; a null
        // value also skips requestPayType.
        vipInfo = vipData;
        if (vipData == null) {
            return;
        }

        //vip特权
        List<VipCenterData.VipPrivilege> list = vipData.privileges;
        if (CollectionUtils.isNotEmpty(list)) {
            OpenVipPageAdapter openVipPageAdapter = new OpenVipPageAdapter(getContext(), list);
            viewPager.setAdapter(openVipPageAdapter);
            // The pager opens on startPage without smooth scrolling, and the indicator is bound at
            // the same page.
            viewPager.setCurrentItem(startPage, false);
            indicator.bindViewPager(viewPager, startPage);
        }

        //VIP商品
        List<VipCenterData.VipProduct> pList = vipData.products;
        if (CollectionUtils.isNotEmpty(pList)) {
            PayItemAdapter payItemAdapter = new PayItemAdapter(getContext(), pList);
            payList.setAdapter(payItemAdapter);
            // Each new product adapter gets a listener that writes the picked position into
            // selectedIndex.
            payItemAdapter.setOnItemSelectedListener(new PayItemSelectListener(this));
        }

        // Runs whenever vipData is non-null, even if both lists were empty.
        requestPayType();
    }

    @Override
    public void showProducts(boolean toRefresh, List<VipCenterData.VipProduct> list) {

    }

    void updatePayVisibility(List<PaymentTypeData.PaymentType> paymentTypes) {
        // Both pay layouts are hidden, then alipayLayout is shown for code 1 and wechatLayout for
        // code 7, and other codes are ignored; codes [7, 3] leave only wechatLayout visible. A
        // null or empty list leaves both layouts as they were, and each visibility change is
        // mirrored to VdsAgent.
        if (paymentTypes != null && paymentTypes.size() > 0) {
            alipayLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(alipayLayout, View.GONE);
            wechatLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(wechatLayout, View.GONE);
            for (int i = 0; i < paymentTypes.size(); i++) {
                if (paymentTypes.get(i).code == 1) {
                    alipayLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alipayLayout, View.VISIBLE);
                } else if (paymentTypes.get(i).code == 7) {
                    wechatLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(wechatLayout, View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPayFailed(String msg) {
        ToastUtils.showToast(getContext(), "支付失败了");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_vip;
    }


    @Override
    public void showStatusText(String statusText) {

    }
}
