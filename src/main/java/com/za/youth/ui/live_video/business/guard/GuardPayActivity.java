/*
 * Screen for buying or extending a guard for one guardee, who is picked by the guard_id intent
 * extra. init creates a GuardPresenter and requests the products, and the presenter calls back
 * showGuardList, showPrivilegeList and showProductInfo to fill the price list, the privileges and
 * the header. Product and privilege taps go to ProductClickListener and PrivilegeClickListener,
 * which read guardId, payDialog and getGuardStatus from this activity. A page-view event is sent
 * once when the first non-empty product list arrives and again on each later resume. Between
 * onCreate and onDestroy the activity listens on the event bus for scroll-to-top requests.
 */
package com.za.youth.ui.live_video.business.guard;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ScrollToTopEvent;
import com.za.youth.ui.live_video.business.guard.presenter.GuardPresenter;
import com.za.youth.ui.live_video.business.guard.view.GuardView;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.PayTypeBottomDialog;
import com.za.youth.widget.PrivilegeLayout;
import com.za.youth.widget.VipPriceItemLinearLayout;
import com.talreren.base.frame.activity.BaseTitleActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通守护页
 */
public class GuardPayActivity extends BaseTitleActivity implements GuardView {

    private ImageView headerBgView;

    private ImageView avatarView;

    private TextView tipsView;

    private PrivilegeLayout privilegeLayout;

    private VipPriceItemLinearLayout priceLayout;

    private BoldTextView nickNameView;

    private ScrollView scrollView;

    /**
     * Guardee id from the guard_id extra, or 0 when the extra is absent. It is sent with every
     * analytics event on this page and is passed to the pay dialog as its product id.
     */
    long guardId;

    /**
     * Stays true until the first non-empty product list is shown, so onResume skips the page view
     * while isGuard is still unknown.
     */
    private boolean firstLoad = true;

    /**
     * Set from the last non-empty product response and false before one arrives.
     */
    private boolean isGuard;


    private GuardPresenter presenter;


    /**
     * Created by ProductClickListener on each product tap and dismissed by PayResultCallback. It
     * is null until the first tap.
     */
    PayTypeBottomDialog payDialog;

    /**
     * 当前的守护状态
     */
    final String getGuardStatus() {
        // Used as the oper type of every event on this page, so events report the status as of the
        // last product load.
        return isGuard ? "IsGuard" : "IsNotGuard";
    }

    private void trackPageView() {
        PageEvent.createViewEvent()
                .setPageName("GuardBuyPage")
                .setElementName("PageView")
                .setOperType(getGuardStatus())
                .setReceiverId(guardId)
                .send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_pay_layout;
    }

    @Override
    public void findViews() {
        headerBgView = find(R.id.vip_center_header_bg);
        avatarView = find(R.id.avatar_img);
        tipsView = find(R.id.tv_vip_tips);
        privilegeLayout = find(R.id.privilege_layout);
        priceLayout = find(R.id.vipPriceLinearLayout);
        nickNameView = find(R.id.tv_nick_name);
        scrollView = find(R.id.scroll_view);
    }

    @Override
    public void showPrivilegeList(List<VipCenterData.VipPrivilege> privileges) {
        privilegeLayout.setPrivileges(privileges);
        // 监听特权
        privilegeLayout.setOnItemClickListener(new PrivilegeClickListener(this, privileges));
    }

    @Override
    public void init() {
        setTitle("开通守护");
        guardId = getIntent().getLongExtra("guard_id", 0L);
        presenter = new GuardPresenter(this);
        // Runs at the end of init, after the presenter exists. Results arrive asynchronously
        // through the GuardView callbacks.
        loadProducts();
    }

    final void loadProducts() {
        // Also called after a successful payment to refresh the button text and the tips for the
        // new status.
        presenter.loadGuardProduct(guardId);
    }


    @Override
    public void initViewData() {
        priceLayout.setIconRes(R.drawable.icon_guard_pay_product_bg);
    }

    @Override
    public void bindListener() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onScrollEvent receive ScrollToTopEvent. It is paired with the
        // unregister call in onDestroy.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page view is sent from showGuardList instead, so a resume before data arrives
        // sends nothing.
        if (!firstLoad) {
            trackPageView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(ScrollToTopEvent event) {
        // Only value 1 scrolls, and any other value is ignored.
        if (event != null && event.getValue() == 1) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    public void showProductInfo(VipCenterData.VipDuration currentDuration) {
        if (currentDuration != null) {
            nickNameView.setText(NumberFormatter.ellipsize(currentDuration.guardeeNickName));
            ImageUtils.displayTransformed(avatarView, currentDuration.guardeeAvatarUrl);
            // statusCode 0 is the same test ProductSubscriber uses for guarding, so a guarded user
            // sees the end date and anyone else sees the purchase prompt.
            if (currentDuration.statusCode == 0) {
                tipsView.setText("守护直到" + currentDuration.endDate);
            } else {
                tipsView.setText("开通守护，专享特权");
            }
        }
    }


    @Override
    public void showGuardList(boolean guarding, List<VipCenterData.VipProduct> products) {
        // An empty or missing list keeps the previous items, button text, status and listener, and
        // delays the first page view.
        if (products == null || products.size() == 0) {
            return;
        }
        priceLayout.setPriceItems(products);
        if (guarding) {
            priceLayout.setButtonText("延长");
        } else {
            priceLayout.setButtonText("开通");
        }
        // isGuard is updated before tracking so the first page view carries the new status.
        isGuard = guarding;
        if (firstLoad) {
            trackPageView();
            firstLoad = false;
        }
        // 监听开通按钮
        priceLayout.setOnItemClickListener(new ProductClickListener(this, products));
    }

    /**
     * 显示支付成功
     **/
    final void showPaySuccess() {
        // Called from PayResultCallback.onDismissed. The dialog has only a confirm button, with no
        // action attached to it.
        AppCommonDialog appCommonDialog = AppCommonDialog.create(getContext());
        appCommonDialog.setContentText("支付成功，恭喜你！");
        appCommonDialog.hideCancel();
        appCommonDialog.setSureText("确定");
        appCommonDialog.show();
    }
}
