/*
 * Shows the VIP center page: user name and avatar, privileges and products, plus analytics events.
 * The presenter loads the data and calls back showPrivileges, showProducts and showStatusText.
 * Product taps go to VipItemClickListener, which opens a pay dialog whose PayCallback writes the
 * outcome into this activity's package-private fields. onDestroy reports any recorded purchase
 * outcome, and an EventBus subscription scrolls the page to the top.
 */
package com.za.youth.ui.vipcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ScrollToTopEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.html.mvp.HtmlPayResultHelper;
import com.za.youth.ui.vipcenter.contract.VipCenterView;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.ui.vipcenter.presenter.VipCenterPresenterImpl;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.PayTypeBottomDialog;
import com.za.youth.widget.PrivilegeLayout;
import com.za.youth.widget.VipPriceItemLinearLayout;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP中心界面
 */
public class VipCenterActivity extends BaseTitleActivity implements VipCenterView, View.OnClickListener {

    /**
     * Filled from the "nickName" intent extra by the router injection in initViewData; when it is
     * empty, the user's own nickname is shown instead.
     */
    String nickName;
    /**
     * Result text written by PayCallback; onDestroy counts only the success text as a successful
     * purchase.
     */
    String payResult;
    /**
     * Product of the last pay attempt; together with payResult it decides whether onDestroy
     * reports anything.
     */
    VipCenterData.VipProduct pendingProduct;
    /**
     * Taken from the "source" intent extra and attached to every analytics event on this page.
     */
    String source;
    private ImageView avatarImage;
    private TextView nickNameText;
    private TextView vipRightText;
    private ImageView headerBg;
    private TextView tipsText;
    private TextView vipNameText;
    private PrivilegeLayout privilegeLayout;
    private VipPriceItemLinearLayout priceLayout;
    private VipCenterPresenterImpl presenter;
    private View protocolView;
    /**
     * Replaced on each product tap by VipItemClickListener and dismissed by PayCallback on the
     * success path.
     */
    PayTypeBottomDialog payDialog;
    /**
     * Stays false until showProducts receives a non-empty list; getVipStatus reads it.
     */
    private boolean isVip;
    /**
     * Stays true until the first non-empty product list arrives, so the first page view is tracked
     * there instead of in onResume.
     */
    private boolean firstLoad = true;
    private ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void bindListener() {
        protocolView.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        headerBg = find(R.id.vip_center_header_bg);
        tipsText = find(R.id.tv_vip_tips);
        vipNameText = find(R.id.tv_vip_name);
        vipNameText.getPaint().setFakeBoldText(true);
        priceLayout = find(R.id.vipPriceLinearLayout);
        privilegeLayout = find(R.id.privilege_layout);
        nickNameText = find(R.id.tv_nick_name);
        nickNameText.getPaint().setFakeBoldText(true);
        avatarImage = find(R.id.avatar_img);
        vipRightText = find(R.id.tv_vip_right);
        vipRightText.getPaint().setFakeBoldText(true);
        protocolView = find(R.id.member_protocol_tv);
        scrollView = find(R.id.vip_center_scroll_view);
    }

    @Override
    public void init() {
        source = getIntent().getStringExtra("source");
        // loadVipData calls this presenter, so it must exist before that call.
        presenter = new VipCenterPresenterImpl(this);
        // Paired with unregisterIfPresent in onDestroy; onScrollEvent receives ScrollToTopEvent posts
        // only while registered.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initViewData() {
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(getContext());
        requestBuilder.loadRes(R.drawable.vip_center_header_bg);
        requestBuilder.scaleType(2);
        // The header background gets 10dp rounded corners.
        requestBuilder.roundedCorners(DimensionUtils.dpToPx(getContext(), 10));
        requestBuilder.into(headerBg);
        // Injection fills nickName, so it has to run before the name check below.
        ZARouter.inject(this);
        setTitle(R.string.vip_center);
        if (!StringUtils2.isEmpty(nickName)) {
            nickNameText.setText(NumberFormatter.ellipsize(nickName));
        } else {
            nickNameText.setText(NumberFormatter.ellipsize(UserInfoManager.getInstance().getUser().nickname));
        }
        // Shows the current user's avatar cropped square at 48dp, with the default avatar as
        // placeholder.
        ImageUtils.displayOrShowPlaceholder(avatarImage, ImageUrls.cropCenterSquare(
                UserInfoManager.getInstance().getUser().avatarURL,
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 48.0F)), R.drawable.default_avatar);
        loadVipData();
    }

    final void loadVipData() {
        presenter.loadVipCenterData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the membership agreement link is handled; it opens the agreement URL in the in-app
        // HTML page.
        if (v.getId() == R.id.member_protocol_tv) {
            String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.AGREEMENT_MEMBER);
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", url);
            postcard.navigation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports only when a pay attempt recorded both a product and a result; the success flag
        // is payResult equal to PayCallback's success text. For example, after a cancel payResult
        // holds the cancel text, so false is reported.
        if (pendingProduct != null && !TextUtils.isEmpty(payResult)) {
            HtmlPayResultHelper.reportPayResult("购买成功".equals(payResult), source, payResult, pendingProduct);
        }
        // Stops ScrollToTopEvent delivery once the activity is destroyed.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page view is sent from showProducts once the VIP status is known; later
        // resumes send it here.
        if (!firstLoad) {
            trackPageView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollToTopEvent event) {
        // Only an event holding 1 scrolls to the top; other values are ignored.
        if (event != null && event.getValue() == 1) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    public void showStatusText(String message) {
        tipsText.setText(message);
    }

    @Override
    public void showPrivileges(List<VipCenterData.VipPrivilege> privilegeList) {
        // A null or empty list hides the privilege heading, yet the layout and the click listener
        // still receive that list.
        if (privilegeList == null || privilegeList.size() == 0) {
            vipRightText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vipRightText, View.GONE);
        }
        privilegeLayout.setPrivileges(privilegeList);
        privilegeLayout.setOnItemClickListener(new PrivilegeClickListener(this, privilegeList));
    }

    @Override
    public void showProducts(boolean userVipState, List<VipCenterData.VipProduct> productList) {
        // A null or empty list leaves the button, isVip, tracking and the listener untouched, so
        // firstLoad stays true.
        if (productList == null || productList.size() == 0) {
            return;
        }
        priceLayout.setPriceItems(productList);
        // VIP users see the renew label, everyone else the open label.
        if (userVipState) {
            priceLayout.setButtonText("续费");
        } else {
            priceLayout.setButtonText("开通");
        }
        isVip = userVipState;
        // Tracking comes after isVip is set, so the first page view carries the status from this
        // response.
        if (firstLoad) {
            trackPageView();
            firstLoad = false;
        }
        priceLayout.setOnItemClickListener(new VipItemClickListener(this, productList));
    }

    private void trackPageView() {
        PageEvent.createViewEvent()
                .setPageName("VIPCenterPage")
                .setElementName("PageView")
                .setSource(source)
                .setOperType(getVipStatus())
                .upload();
    }

    @Override
    public void showCurrentDuration(VipCenterData.VipDuration duration) {
    }

    @Override
    public void hideLoading() {
        finish();
    }

    @Override
    public void showVipCenterData(VipCenterData data) {
    }

    /**
     * Operation type string used in this page's analytics events.
     */
    final String getVipStatus() {
        return isVip ? "IsVIP" : "IsNotVIP";
    }

    /**
     * A single-button confirmation dialog, shown by PayCallback on the success path.
     */
    final void showPaySuccessDialog() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("支付成功，恭喜你！");
        dialog.hideCancel();
        dialog.setSureText("确定");
        dialog.show();
    }

}
