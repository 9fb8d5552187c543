/*
 * Validates the signature when save is pressed and does one of three things: shows an inline
 * error, closes without saving, or sends the update. The checks run in order: blank text, fewer
 * than 6 characters, the activity's isSignatureIllegal test, then equality with the original. Only
 * a valid, changed signature reaches presenter.updateField, with field code 3.
 */
package com.za.youth.ui.profile;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.ActivityHelper;

class SignatureSaveClickListener implements View.OnClickListener {

    final PersonalSignatureEditActivity activity;

    SignatureSaveClickListener(PersonalSignatureEditActivity owner) {
        activity = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PageEvent.createClickEvent().setPageName("EditSloganPage").setElementName("SaveBtnClick").send();
        // Trimming here means text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(activity.signature.trim())) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("请输入签名");
        } else if (activity.signature.length() < 6) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("签名最少6个字哦");
        } else if (activity.isSignatureIllegal()) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("签名不能只有数字");
        } else if (activity.originalSignature.equals(activity.signature)) {
            ActivityHelper.hideKeyboard(activity.getActivity());
            activity.finish();
        } else {
            activity.presenter.updateField(activity.signature, 3);
        }
    }
}
