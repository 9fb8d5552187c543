package com.za.youth.ui.login.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Opens no selection menu on the password field, so its text can't be copied or cut.
 */
class PasswordSelectionCallback implements ActionMode.Callback {
    final InputItemLayoutWithPassword layout;

    PasswordSelectionCallback(InputItemLayoutWithPassword layout) {
        this.layout = layout;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
