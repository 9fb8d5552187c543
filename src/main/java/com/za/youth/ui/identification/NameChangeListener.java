/*
 * Copies each name edit into the activity and saves it to preferences so showCertifyGuide can
 * restore it next time. It then re-evaluates the submit button.
 */
package com.za.youth.ui.identification;

import com.za.youth.App;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.talreren.base.util.SpUtils;

class NameChangeListener implements InputItemLayout.OnInputValueListener {

    final IdentityCertificationActivity activity;

    NameChangeListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.realName = value;
        SpUtils.put(App.getAppContext(), "identify_certification_real_name", value);
        activity.updateSubmitButton();
    }
}
