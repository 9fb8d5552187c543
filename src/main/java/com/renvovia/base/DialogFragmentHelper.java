package com.renvovia.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialog fragments, also after the host has saved its state (when a plain show would
 * throw); a dialog already added is not added again.
 */
public class DialogFragmentHelper {

    public static final DialogFragmentHelper INSTANCE = new DialogFragmentHelper();

    public void show(DialogFragment dialog, FragmentManager manager, String tag) {
        if (dialog == null || manager == null || dialog.isAdded()) {
            return;
        }
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(manager, tag);
        }
    }
}
