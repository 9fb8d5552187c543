/*
 * Discard dialog handler for the school editor. Confirming hides the keyboard and finishes without
 * saving, and cancel leaves the editor open.
 */
package com.za.youth.ui.profile;

import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ActivityHelper;

class SchoolEditDialogListener implements AppCommonDialog.OnDialogClickListener {
    final SchoolEditActivity activity;

    SchoolEditDialogListener(SchoolEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onSureBtnClick() {
        ActivityHelper.hideSoftInput(activity.getActivity());
        activity.finish();
    }

    /**
     * Nothing to do; the editor and its unsaved text stay as they are.
     */
    @Override public void onCancelBtnClick() {

    }
}
