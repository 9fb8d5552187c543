/*
 * Handles the nickname editor's save tap. It reports the click, then checks activity.nickName in
 * turn. The result is either a tip in the editor's tip row, a close with no request, or a save
 * request to the presenter as field 1.
 */
package com.za.youth.ui.profile;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.ActivityHelper;

class NickNameSaveClickListener implements View.OnClickListener {

    final NickNameEditActivity activity;

    NickNameSaveClickListener(NickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The event is reported before any check, so rejected taps are counted too.
        PageEvent.createClickEvent().setPageName("EditNickNamePage").setElementName("SaveBtnClick").report();
        // The checks run in order and the first failure shows its message and stops.
        if (TextUtils.isEmpty(activity.nickName)) {
            // TextUtils.isEmpty treats null and "" alike, so both show this tip.
            showTips("请输入昵称");
        } else if (activity.isNickNameIllegal()) {
            showTips("昵称不能只有数字");
        } else if (activity.originalNickName.equals(activity.nickName)) {
            // An unchanged name closes the screen without a request.
            ActivityHelper.hideSoftInput(activity.getActivity());
            activity.finish();
        } else {
            // Only a name that is non-empty, passes isNickNameIllegal and differs from the
            // original reaches the presenter.
            activity.presenter.updateField(activity.nickName, 1);
        }
    }

    /**
     * Makes the tip row visible, tells VdsAgent of the change and puts the given message in it.
     */
    private void showTips(String tips) {
        activity.illegalLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
        activity.illegalTips.setText(tips);
    }
}
