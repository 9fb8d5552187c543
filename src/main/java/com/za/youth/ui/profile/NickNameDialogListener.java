/*
 * On confirm, closes the nickname editor without sending anything to the presenter. The keyboard
 * is hidden first so it does not stay open once the editor is gone.
 */
package com.za.youth.ui.profile;

import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ActivityHelper;

/**
 * Discard dialog: confirm closes without saving; cancel keeps the editor open.
 */
class NickNameDialogListener implements AppCommonDialog.OnDialogClickListener {

    final NickNameEditActivity activity;

    NickNameDialogListener(NickNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        ActivityHelper.hideSoftInput(activity.getActivity());
        activity.finish();
    }

    /**
     * Cancel leaves the editor and its typed text as they are.
     */
    @Override
    public void onCancelBtnClick() {
    }
}
