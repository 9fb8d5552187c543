/*
 * Save button for the school editor. It checks the stored school in order: empty, digits only,
 * then illegal characters, and stops at the first failure with a tip in the illegal row. An
 * unchanged school closes the screen without a request; a changed one is sent through the
 * presenter with field code 7.
 */
package com.za.youth.ui.profile;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.ActivityHelper;

class SchoolSaveClickListener implements View.OnClickListener {
    final SchoolEditActivity activity;

    SchoolSaveClickListener(SchoolEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String schoolLatest = activity.school.trim();
        // An empty school shows its tip and returns before the save-click event, so empty saves
        // are never reported.
        if (TextUtils.isEmpty(schoolLatest)) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("请输入学校");
            return;
        }
        // Reported for every non-empty attempt, even if a later check rejects it.
        PageEvent.createClickEvent().setPageName("EditSchoolPage").setElementName("SaveBtnClick").report();
        if (activity.isSchoolAllDigits()) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("学校不能只有数字");
            return;
        }

        if (activity.hasIllegalChars(activity.school)) {
            activity.illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.illegalLayout, View.VISIBLE);
            activity.illegalTips.setText("学校只能由汉字、英文字母组成");
            return;
        }

        // Saving an unchanged school skips the network update and simply closes.
        if (activity.originalSchool.equals(activity.school)) {
            ActivityHelper.hideSoftInput(activity.getActivity());
            activity.finish();
        } else {
            // On success the presenter is expected to call back into the activity; nothing else
            // happens here.
            activity.presenter.updateField(activity.school, 7);
        }
    }
}
