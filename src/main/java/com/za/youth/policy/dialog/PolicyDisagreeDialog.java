/*
 * Dialog shown after the user declines the policy. Its back button opens a new PolicyDialog, which
 * dismisses this dialog once it is visible.
 */
package com.za.youth.policy.dialog;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class PolicyDisagreeDialog extends CommonDialog {
    private Button backButton;

    public PolicyDisagreeDialog(@NonNull Context context) {
        super(context, false);
    }

    @Override
    protected void initListeners() {
        // The listener holds this dialog so DismissDisagreeOnShow can dismiss it after the new
        // PolicyDialog appears.
        ViewUtils.setOnClick(backButton, new PolicyReopenListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back_btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_policy_disagree_layout;
    }
}
