/*
 * Receives the adapter's actions for one activity. A delete request opens a DeleteDialog whose
 * listener carries the moment id. A size report after a removal triggers a refresh once the list
 * is empty.
 */
package com.za.youth.ui.moments.personal;

import androidx.fragment.app.FragmentActivity;

import com.renvovia.base.DialogFragmentHelper;
import com.za.youth.ui.moments.personal.adapter.PersonalAdapter;
import com.za.youth.ui.moments.personal.dialog.DeleteDialog;

class MyMomentActionHandler implements PersonalAdapter.AdapterActionListener {
    final MyMomentActivity activity;

    MyMomentActionHandler(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteRequested(long momentId) {
        DeleteDialog dialog = new DeleteDialog();
        // The activity's context is cast to FragmentActivity to reach its fragment manager, so the
        // context must be one.
        DialogFragmentHelper.INSTANCE.show(dialog, ((FragmentActivity) activity.getContext()).getSupportFragmentManager(), "DeleteDialog");
        dialog.setListener(new MomentDeleteListener(this, momentId));
    }

    @Override
    public void onOptionSelected(int size) {
        // Reload when the last moment has been removed
        if (size == 0) {
            this.activity.onRefresh();
        }
    }
}
