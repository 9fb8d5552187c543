package com.za.youth.ui.identification;

import com.za.youth.App;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.talreren.base.util.SpUtils;

class IdCardChangeListener implements InputItemLayout.OnInputValueListener {

    final IdentityCertificationActivity activity;

    IdCardChangeListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.idCardNumber = value;
        SpUtils.put(App.getAppContext(), "identify_certification_id_card_number", value);
        activity.updateSubmitButton();
    }
}
