/*
 * Account and security screen that shows the logged-in account and has entries for changing the
 * password, changing the phone number and cancelling the account. Loading and the three entry
 * actions go to AccountSafePresenter, which answers through the AccountSafeView methods
 * showLoginAccount and showOptionalItems. The activity also listens on the default EventBus for
 * ChangePhoneSuccessEvent, registering in init and unregistering in onDestroy. A number changed on
 * another screen therefore updates both the label and the stored account.
 */
package com.za.youth.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.ChangePhoneSuccessEvent;
import com.za.youth.ui.setting.presenter.AccountSafePresenter;
import com.za.youth.ui.setting.view.AccountSafeView;
import com.za.youth.util2.SessionStore;
import com.za.youth.widget.ListItemLayout;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAndSafeActivity extends BaseTitleActivity implements AccountSafeView, View.OnClickListener {
    private TextView titleText;
    private ListItemLayout currentAccountItem;
    private ListItemLayout modifyPasswordItem;
    private ListItemLayout changePhoneItem;
    private ListItemLayout cancelAccountItem;

    /**
     * Created in init. initViewData and onClick both use it, so it must exist before either runs.
     */
    AccountSafePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_and_safety;
    }

    @Override
    public void findViews() {
        titleText = (TextView) find(R.id.tv_account_and_safety_title);
        titleText.getPaint().setFakeBoldText(true);
        currentAccountItem = (ListItemLayout) find(R.id.list_item_current_account);
        modifyPasswordItem = (ListItemLayout) find(R.id.list_item_modify_password);
        changePhoneItem = (ListItemLayout) find(R.id.list_item_change_phone_number);
        cancelAccountItem = (ListItemLayout) find(R.id.list_item_cancel_account);
    }

    @Override
    public void bindListener() {
        modifyPasswordItem.setOnClickListener(this);
        changePhoneItem.setOnClickListener(this);
        cancelAccountItem.setOnClickListener(this);
        // The current-account row has its own listener object, so onClick's switch does not handle
        // it.
        currentAccountItem.setOnClickListener(new AccountSafeClickListener(this));
    }

    @Override
    public void init() {
        presenter = new AccountSafePresenter(this, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViewData() {
        presenter.loadAccount();
    }

    /**
     * The password and phone rows become visible only through this callback. Each setVisibility is
     * paired with a VdsAgent notice so the analytics SDK sees the change.
     */
    @Override
    public void showOptionalItems() {
        modifyPasswordItem.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(modifyPasswordItem, View.VISIBLE);
        changePhoneItem.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(changePhoneItem, View.VISIBLE);
    }

    @Override
    public void showLoginAccount(String phoneNumber) {
        currentAccountItem.setContentText(phoneNumber);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics SDK is told about the click before it is dispatched. Ids not listed in the
        // switch do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.list_item_cancel_account:
                presenter.onCancelAccountClick();
                break;
            case R.id.list_item_change_phone_number:
                presenter.onChangePhoneClick();
                break;
            case R.id.list_item_modify_password:
                presenter.onModifyPasswordClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. It shows the number after a fixed
     * phone-login prefix, then saves it under the login_account preference key and in
     * SessionStore. CancelAccountPhoneActivity reads that key to display the number. The Object
     * cast selects SpUtils.put's Object overload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangePhoneSuccessEvent event) {
        showLoginAccount("手机号登录：" + event.phone);
        SpUtils.put(App.getAppContext(), "login_account", (Object) event.phone);
        SessionStore.saveAccount(event.phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event every time the screen returns to the foreground, not only when
        // it is first created.
        PageEvent
                .createViewEvent()
                .setPageName("AccountPage")
                .setElementName("PageView")
                .report();
    }
}
