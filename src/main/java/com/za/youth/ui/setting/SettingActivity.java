/*
 * Settings menu with rows for account and security, clearing the cache, calling customer service,
 * about and signing out. SettingPresenter loads the service phone and answers through
 * showServicePhone, which shows the text and keeps the dialable part in kefuPhone for the call
 * row. Clear-cache and sign-out open an AppCommonDialog whose result goes to a callback object
 * holding this activity. The other rows go straight to presenter methods. togglePlayground is
 * public and works on the PlaygroundManager singleton.
 */
package com.za.youth.ui.setting;

import android.os.Handler;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.setting.presenter.SettingPresenter;
import com.za.youth.ui.setting.view.SettingView;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.ListItemLayout;
import com.talreren.base.frame.activity.BaseTitleActivity;

public class SettingActivity extends BaseTitleActivity implements SettingView, View.OnClickListener {
    SettingPresenter presenter;

    private ListItemLayout accountSafetyItem;
    private ListItemLayout clearCacheItem;
    private ListItemLayout kefuItem;
    private ListItemLayout aboutItem;
    private ListItemLayout signOutItem;
    /**
     * Null until showServicePhone runs, so a tap on the call row before the phone has loaded
     * passes null to callService.
     */
    private String kefuPhone;

    /**
     * Bound to the looper of the thread that creates the activity; onDestroy clears it.
     */
    Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void findViews() {
        accountSafetyItem = (ListItemLayout) find(R.id.list_item_account_and_safety);
        clearCacheItem = (ListItemLayout) find(R.id.list_item_clear_cache);
        kefuItem = (ListItemLayout) find(R.id.list_item_communicat_with_kefu);
        aboutItem = (ListItemLayout) find(R.id.list_item_about);
        signOutItem = (ListItemLayout) find(R.id.list_item_sign_out);
    }

    @Override
    public void init() {
        presenter = new SettingPresenter(this, this);
    }

    @Override
    public void initViewData() {
        setTitle(R.string.setting);
        presenter.loadServicePhone();
        // The about row shows a fixed version label rather than the installed version name.
        aboutItem.setContentText("V 3.2.0");
    }

    @Override
    public void bindListener() {
        accountSafetyItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        kefuItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        signOutItem.setOnClickListener(this);
    }

    @Override
    public void showServicePhone(String phone) {
        kefuItem.setContentText(phone);
        // the number is the part after the first run of spaces
        String[] strs =phone.split(" +");
        // Example: "Hotline   12345" splits into "Hotline" and "12345", so kefuPhone becomes
        // "12345". Only the second piece is kept, even when there are more.
        kefuPhone = strs[1];
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics notice comes first, and then the row id chooses the action.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.list_item_about:
                presenter.openAbout();
                break;
            case R.id.list_item_account_and_safety:
                presenter.openAccountAndSafety();
                break;
            case R.id.list_item_clear_cache:
                AppCommonDialog dialog = AppCommonDialog.create(getContext());
                // The message and both button labels are set here; the sign-out dialog below sets
                // only its message.
                dialog.setContentText("清除本地缓存？");
                dialog.setCancelText("取消");
                dialog.setSureText("确定");
                dialog.setListener(new SettingDialogCallback(this));
                dialog.show();
                break;
            case R.id.list_item_communicat_with_kefu:
                presenter.callService(kefuPhone);
                break;
            case R.id.list_item_sign_out:
                AppCommonDialog logoutDialog = AppCommonDialog.create(this);
                logoutDialog.setContentText(getString(R.string.if_logout_current_account));
                logoutDialog.setListener(new LogoutDialogCallback(this));
                logoutDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvent
                .createViewEvent()
                .setPageName("SettingPage")
                .setElementName("PageView")
                .report();
    }

    /**
     * If the manager is matched, it is reset and a PlaygroundRunnable is posted to
     * App.mainHandler; otherwise it is released. This activity's handler does not own that post,
     * so onDestroy does not cancel it.
     */
    public void togglePlayground() {
        PlaygroundManager pgm = PlaygroundManager.getInstance();
        if (pgm.isMatched()) {
            pgm.reset();
            App.mainHandler.post(new PlaygroundRunnable(this, pgm));
        } else {
            pgm.release();
        }
    }
}
