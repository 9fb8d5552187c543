/*
 * Receives the service line text to show on the setting screen.
 */
package com.za.youth.ui.setting.view;

import com.talreren.base.view.BaseView;

public interface SettingView extends BaseView {
    void showServicePhone(String phone);
}
