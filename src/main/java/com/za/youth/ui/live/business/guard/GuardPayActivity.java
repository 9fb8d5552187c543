/*
 * Screen for buying a guard product for the user whose id arrives as the long extra guard_id,
 * defaulting to 0. GuardPayPresenter loads the data and calls back through GuardPayView into
 * showGuardInfo, showPriceList and showPrivileges. Choosing a price opens a PayDialog, and a
 * successful payment shows a confirmation dialog, loads the data again and posts a PayEvent on the
 * event bus. Page views, buy clicks, pay confirmations, successes and privilege clicks are
 * reported to EventTracker under the GuardBuyPage key. The activity stays registered on the event
 * bus from onCreate to onDestroy to receive scroll-to-top requests.
 */
package com.za.youth.ui.live.business.guard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.event.EventBusHelper;
import com.za.youth.event.EventHolder;
import com.za.youth.router.ZARouter;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.business.guard.presenter.GuardPayPresenter;
import com.za.youth.ui.live.business.guard.view.GuardPayView;
import com.za.youth.ui.live.common.utils.NameFormatter;
import com.za.youth.ui.vipcenter.entity.GuardProductList;
import com.za.youth.utils.ImageLoader;
import com.za.youth.widget.ConfirmDialogBuilder;
import com.za.youth.widget.PayDialog;
import com.za.youth.widget.PrivilegeLayout;
import com.za.youth.widget.VipPriceItemLinearLayout;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardPayActivity extends BaseActivity implements GuardPayView {

    private VipPriceItemLinearLayout priceLayout;
    private GuardPayPresenter presenter;
    private TextView nickNameView;
    private ImageView avatarView;
    private TextView vipTipsView;
    private long guardId;
    private PrivilegeLayout privilegeLayout;
    private PayDialog payDialog;
    /**
     * Guard status from the latest non-empty price list; it decides the IsGuard or IsNotGuard
     * property of every tracked event that uses getGuardStatus.
     */
    private boolean isGuard;
    private ScrollView scrollView;
    /**
     * Stays true until the first non-empty price list arrives, so the first page view is reported
     * with the loaded status rather than the default false.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_pay_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes before that point are not tracked, because showPriceList reports the first view
        // itself.
        if(!firstLoad){
            trackPageView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void init() {
        setTitle("");

        guardId = getIntent().getLongExtra("guard_id", 0);

        presenter = new GuardPayPresenter(this);

        // The presenter callbacks use views found partly here and partly in findViews, so both
        // must have run before results come back.
        avatarView = ((ImageView) find(R.id.avatar_img));
        vipTipsView = ((TextView) find(R.id.tv_vip_tips));
        privilegeLayout = ((PrivilegeLayout) find(R.id.privilege_layout));

        // Also called after each successful payment to load the data again.
        loadGuardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void loadGuardInfo() {
        presenter.loadData(guardId);
    }

    @Override
    public void findViews() {
        priceLayout = ((VipPriceItemLinearLayout) find(R.id.vipPriceLinearLayout));
        nickNameView = ((TextView) find(R.id.tv_nick_name));
        scrollView = ((ScrollView) find(R.id.scroll_view));
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initViewData() {
        priceLayout.setIconRes(R.drawable.icon_guard_pay_product_bg);
    }

    /**
     * Shows a single-button confirm dialog, not a toast, after a successful payment.
     */
    private void showPaySuccessToast() {
        ConfirmDialogBuilder.with(getContext())
                .setMessage("支付成功，恭喜你！")
                .singleButton().setConfirmText("").show();
    }

    private void trackPageView(){
        EventTracker.pageViewEvent().setPageKey("GuardBuyPage")
                .setEventKey("PageView").setEventProp(getGuardStatus())
                .setTargetId(guardId).report();
    }

    private String getGuardStatus(){
        return isGuard ? "IsGuard" : "IsNotGuard";
    }

    @Override
    public void showPriceList(final boolean isGuard, final List<GuardProductList.VipPriceItem> priceList) {
        // A null or empty list leaves the layout, isGuard and firstLoad unchanged, so no page view
        // is tracked yet.
        if (priceList == null || priceList.size() == 0) {
            return;
        }
        priceLayout.setData(priceList);
        if (isGuard) {
            priceLayout.setButtonText("");
        } else {
            priceLayout.setButtonText("");
        }
        this.isGuard = isGuard;
        if(firstLoad){
            trackPageView();
            firstLoad = false;
        }
        // The listener is bound again on every call and indexes into this call's list, so click
        // positions match the data last shown.
        priceLayout.setOnItemClickListener(new VipPriceItemLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final GuardProductList.VipPriceItem item = priceList.get(position);
                EventTracker.clickEvent().setPageKey("GuardBuyPage")
                        .setEventKey("BuyNowBtnClick")
                        .setEventProp(getGuardStatus())
                        .setTargetId(guardId).setExtra(item.description).report();

                // Each purchase click creates a new dialog and replaces the field, so onPaySuccess
                // dismisses the dialog that is currently open.
                payDialog = new PayDialog(getActivity());
                payDialog.setProductId(item.id).setTargetId(guardId)
                        .setProductName("" + item.label1).setPrice("" + item.cost).setPayListener(new PayDialog.PayListener() {
                    @Override
                    public void onPaySuccess() {
                        showPaySuccessToast();
                        loadGuardInfo();
                        // Announces the purchase on the event bus for other subscribers.
                        EventBusHelper.post(new EventHolder.PayEvent(2));
                        EventTracker.resultEvent().setPageKey("GuardBuyPage")
                                .setEventKey("PaySuccess").setEventProp(getGuardStatus())
                                .setTargetId(guardId).setExtra(item.description).report();
                        payDialog.dismiss();
                    }

                    @Override
                    public void onPayFail(String errorMsg) {
                        ToastUtils.show(getContext(), "");
                    }

                    @Override
                    public void onPayCancel() {
                        ToastUtils.show(getContext(), "");
                    }

                    @Override
                    public void onConfirmPay(int payType) {
                        EventTracker.clickEvent().setPageKey("GuardBuyPage")
                                .setEventKey("ConfirmPayBtnClick").setEventProp(getGuardStatus())
                                .setTargetId(guardId).setExtra(item.description).report();
                    }

                });
                payDialog.showDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(EventHolder.ScrollEvent event){
        // Only type 1 scrolls the page to the top, and other types and null events are ignored;
        // the MAIN thread mode lets the view be touched here.
        if(event != null && event.getType() == 1){
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }
    @Override
    public void showPrivileges(final List<GuardProductList.VipPrivilegeItem> privileges) {
        privilegeLayout.setData(privileges);
        privilegeLayout.setOnPrivilegeClickListener(new PrivilegeLayout.OnPrivilegeClickListener() {
            @Override
            public void onPrivilegeClick(int position) {
                // With a null list every click does nothing; otherwise positions index into the
                // list bound in this call.
                if(privileges != null) {
                    GuardProductList.VipPrivilegeItem item = privileges
                            .get(position);
                    // Only links starting with http, which also covers https, are opened in the
                    // in-app HTML page through the router.
                    if(!TextUtils.isEmpty(item.linkUrl) && item.linkUrl
                            .startsWith("http")) {
                        ZARouter.getInstance().getARouter("/html/BaseHtmlActivity")
                                .withString("URL", item.linkUrl).navigation(getContext());
                    }

                    String eventProp = null ;
                    if (item.name.contains("")){
                        eventProp = "GuardMark";
                    }else if (item.name.contains("")){
                        eventProp = "LinkPriority";
                    }else if (item.name.contains("")){
                        eventProp = "SpecialAudienceMark";
                    }

                    // A click is reported only when a label property was chosen above.
                    if(!TextUtils.isEmpty(eventProp)){
                        EventTracker.clickEvent().setPageKey("GuardBuyPage")
                                .setEventKey("GuardServiceLabelClick")
                                .setEventProp(eventProp).report();
                    }
                }
            }
        });
    }

    @Override
    public void showGuardInfo(GuardProductList.GuardInfo guard) {
        // A null guard leaves the header views as they were.
        if (guard != null){
            nickNameView.setText(NameFormatter.format(guard.guardeeNickName));
            ImageLoader.loadImage(avatarView, guard.guardeeAvatarUrl, R.drawable.default_avatar);
            // Only status code 0 shows the end date in the tips view.
            if(guard.statusCode == 0){
                vipTipsView.setText("" + guard.endDate);
            }else {
                vipTipsView.setText("");
            }
        }
    }

}
